/*
 * Two setters, each passing one display string to the view.
 */
package com.xh.acldtch.module.book.ui;

import com.pribelio.component.base.baseview.IBaseActView;

public interface IBookStoreView extends IBaseActView {
    void setVersion(String  tv);
    void setSchoolBookVersion(String  tv);
}
