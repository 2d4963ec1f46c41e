package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.BannersBean;
import com.xh.acldtch.module.book.bean.BookStoreBean;

import java.util.List;

public interface IBookStoreModel {
    void fetchBanners(RequestCallback<List<BannersBean>> callback);
    /**
     * A zero period or textBookVersion only changes which parameters are sent.
     */
    void fetchBookMallCategories(int subject, int stageType, int period, int textBookVersion, String keyword,
                                 RequestCallback<List<BookStoreBean>> callback);
    void fetchBookMallCategories(RequestCallback<List<BookStoreBean>> callback);
    void fetchBookByName(int subject, int stageType, int period, int textBookVersion, String bookName,
                         RequestCallback<List<BookStoreBean>> callback);
    /**
     * Shares its name with the filter overload above but takes only the search text.
     */
    void fetchBookByName(String bookName, RequestCallback<List<BookStoreBean>> callback);
    void getLocalBanners(RequestCallback<List<BannersBean>> callback);
}
