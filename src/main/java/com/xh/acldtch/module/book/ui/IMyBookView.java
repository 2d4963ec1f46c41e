/*
 * Drives a book list view with data, a long book count, an empty-state toggle, a common-flag text
 * and refresh cancellation.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.BookBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IMyBookView extends IBaseActView {

    void setCommon(String  text, boolean isCommon);

    void setBookCount(long bookCount);

    void showEmptyView(boolean show);

    void setData(List<BookBean> data);

    void cancelRefreshing();
}
