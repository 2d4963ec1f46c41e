/*
 * Sets a BookBean list and signals the end of a refresh; neither returns anything.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.BookBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ISchoolBooksListView extends IBaseActView {

    void onRefreshComplete();

    void setData(List<BookBean> data);
}
