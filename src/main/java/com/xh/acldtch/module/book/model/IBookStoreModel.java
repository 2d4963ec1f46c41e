package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.BannersBean;
import com.xh.acldtch.module.book.bean.BookStoreBean;

import java.util.List;

public interface IBookStoreModel {
    void fetchBanners(RequestCallback<List<BannersBean>> callback);
    /**
     * bookId is an int here, while the other models take book ids as strings.
     */
    void fetchBookMallCategories(int pageSize, int pageNo, int bookId, int gradeId, String markParams,
                                 RequestCallback<List<BookStoreBean>> callback);
    void fetchBookMallCategories(RequestCallback<List<BookStoreBean>> callback);
    void fetchBookByName(int pageSize, int pageNo, int bookId, int gradeId, String markParams,
                         RequestCallback<List<BookStoreBean>> callback);
    /**
     * Shares its name with the paging overload above but takes only the search text.
     */
    void fetchBookByName(String searchContent, RequestCallback<List<BookStoreBean>> callback);
    void getLocalBanners(RequestCallback<List<BannersBean>> callback);
}
