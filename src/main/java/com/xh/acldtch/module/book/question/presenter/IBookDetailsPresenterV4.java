/*
 * Presenter contract, extending the base presenter, for loading a book by id or the common book,
 * with optional refresh.
 */
package com.xh.acldtch.module.book.question.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IBookDetailsPresenterV4 extends IBasePresenter {
    void loadBook(String bookId, boolean refresh);
    void loadCommonBook(boolean refresh);
    void onlyLoadCommonBook();
}
