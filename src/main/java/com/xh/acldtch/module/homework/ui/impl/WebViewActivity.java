/*
 * Full-screen page that shows a URL in a WebView through WebController. The presenter is built
 * from the launching intent. initView creates the controller before calling presenter.initData,
 * because setWebUrl ignores calls while the controller is null. setTitle decides whether the
 * hidden header comes back, and back presses go to the controller instead of closing the page.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.WebCallback;
import com.xh.acldlib.utils.WebController;
import com.xh.acldlib.utils.WebJsInterface;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.module.homework.presenter.impl.WebViewPresenter;
import com.xh.acldtch.module.homework.ui.IWebView;
import com.xh.acldtch.widget.HeaderView;

public class WebViewActivity extends BaseActivity<IWebView, WebViewPresenter> implements IWebView, WebCallback {
    public static final String TITLE = "TITLE";
    public static final String WEB_URL = "WEB_URL";

    @BindView(R.id.common_header)
    RelativeLayout commonHeader;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pbProgressBar)
    ProgressBar pbProgressBar;

    private WebController controller;

    @Override
    public WebViewPresenter initPresenter() {
        return new WebViewPresenter(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from destroying the WebView are caught and printed so they do not break teardown.
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);
        // The header starts hidden; only a non-null setTitle call shows it.
        commonHeader.setVisibility(View.GONE);
        // This activity serves as the WebCallback, whose onFinish closes it. The JS interface
        // comes from getWebJsInterface.
        controller = new WebController(this, webView, pbProgressBar, this, getWebJsInterface(), false);
        presenter.initData();
    }

    @Override
    public void onBackPressed() {
        // Back never falls through to the default finish here. Before the controller exists, the
        // key does nothing.
        if (controller == null) return;
        controller.goBack();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void setWebUrl(String webUrl) {
        if (controller == null) return;
        controller.loadUrl(webUrl);
    }

    @Override
    public void setTitle(String title) {
        if (title == null) {
            commonHeader.setVisibility(View.GONE);
        } else {
            commonHeader.setVisibility(View.VISIBLE);
            HeaderView headerView = new HeaderView(commonHeader);
            headerView.setTitle(title, 0);
            headerView.showBack();
        }
    }

    @OnClick(R.id.header_back)
    public void back() {
        finish();
    }

    /**
     * Returns null here; subclasses may override it to give the controller a JS interface.
     */
    protected WebJsInterface getWebJsInterface() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void loading(boolean isShow) {

    }
}
