/*
 * Hands the view a BookBean list, and separately signals it to refresh its book list.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.module.book.bean.BookBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IRecycleBinView extends IBaseActView{

    void callbackRecycleList(List<BookBean> data);

    void onRefreshBookList();
}
