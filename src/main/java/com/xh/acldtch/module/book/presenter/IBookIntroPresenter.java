package com.xh.acldtch.module.book.presenter;

import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IBookIntroPresenter extends IBasePresenter {



    String getBackBookId();

    /**
     * The book is passed both as a whole BookBean and by its id.
     */
    void addToBookCase(BookBean bookBean, String bookId, boolean isCloudBook, int libraryType, String bookName, boolean isCommonUse);

    /**
     * Takes a single CatalogBean; getDefaultCatalogId, spelled differently, takes a list.
     */
    void getDefaultCataglogId(CatalogBean catalogBean);

    boolean queryBookIsAdd(String bookId);

    /**
     * 获取默认章节ids;
     *
     * @param list 章节;
     */
    void getDefaultCatalogId(List<CatalogBean> list);

    /**
     * 获取书籍目录;
     *
     * @param bookId 书籍bookId;
     */
    void getBookCatalogs(String bookId);

    /**
     * 获取书籍可作答题目量;
     *
     * @param bookId 书籍bookId;
     */
    void obtainBookQuestionCount(String bookId);
}
