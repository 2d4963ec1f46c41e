/*
 * Loads local books for a position and hands the list to a RequestCallback; it can also refresh
 * the page.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.BookBean;

import java.util.List;

public interface ISchoolBooksPrestener {


    void onRefreshPage();

    void getLocalBooks(int position, RequestCallback<List<BookBean>> requestCallback);
}
