/*
 * Contract for a web page screen: set its URL and title.
 */
package com.xh.acldtch.module.homework.ui;

import com.pribelio.component.base.baseview.IBaseActView;

public interface IWebView extends IBaseActView {
    void setWebUrl(String url);

    void setTitle(String title);
}
