/*
 * Reads the page url and the title from the intent once, when the presenter is built. It hands
 * them to the view when initData runs, and initData does nothing while no view is attached.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.content.Intent;

import com.xh.acldtch.module.homework.presenter.IWebViewPresenter;
import com.xh.acldtch.module.homework.ui.IWebView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Hands WebViewActivity the page and title that RouteManager.toWebView put in its intent.
 */
public class WebViewPresenter extends XhBasePresenter<IWebView> implements IWebViewPresenter {
    private final String webUrl;
    private final String title;

    public WebViewPresenter(Intent intent) {
        // A null intent leaves both fields null rather than throwing.
        this.webUrl = intent == null ? null : intent.getStringExtra("WEB_URL");
        this.title = intent == null ? null : intent.getStringExtra("TITLE");
    }

    @Override
    public void initData() {
        if (mView == null) {
            return;
        }
        // A missing title becomes an empty string, while the url is passed on even when it is
        // null.
        mView.setTitle(title == null ? "" : title);
        mView.setWebUrl(webUrl);
    }
}
