/*
 * Shows one web page whose URL the presenter works out from the intent that started this activity.
 * initView sets up the WebView: long press is turned off, JavaScript is on, links stay inside the
 * view, and a progress dialog covers each page load. The back key first moves back through the
 * page history, and the WebView follows the activity's pause, resume and destroy.
 */
package com.xh.acldtch.module.minefragment.ui.impl;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.module.minefragment.presenter.impl.ReadmePresenter;
import com.xh.acldtch.module.minefragment.ui.IReadmeView;

/**
 * <pre>
 *  desc   : 声明界面的显示
 * </pre>
 */
public class ReadmeActivity extends BaseActivity<IReadmeView, ReadmePresenter> implements IReadmeView {


    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public ReadmePresenter initPresenter() {
        // The presenter gets the launching intent here, and getUrl later reads the page address
        // from it.
        return new ReadmePresenter(getIntent());
    }

    @Override
    public void initView() {
        super.initView();

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, never starts.
                return true; // 禁用长按
            }
        });

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Uses software rendering for the WebView on API 19 and later.
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webview.loadUrl(presenter.getUrl());
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps every link inside the
                // screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The dialog is hidden again in onPageFinished or onReceivedError.
                showProgress("加载中", true);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload with WebResourceRequest is called only on API 23 and later.
                hideProgress();
            }

        });
    }

    @OnClick({R.id.header_back})
    public void onViewClicked(View view) {
        if (OnClickHelper.isFastDoubleClick()) return;
        if (view.getId() == R.id.header_back) {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果有返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            // 返回上页面
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        if (webview != null) {
            webview.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // The WebView is destroyed before super.onDestroy, while the activity is still intact.
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_readme;
    }


}
