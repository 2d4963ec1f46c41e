/*
 * Declares four callbacks with no result; only setDirectoryName and initTab take an argument.
 */
package com.xh.acldtch.module.book.ui;

import com.pribelio.component.base.baseview.IBaseActView;

public interface IBookMenuListView extends IBaseActView {
    void setDirectory();
    void setDirectoryName(String name);
    void initTab(boolean isHaveSeries);
    void change();

}
