/*
 * Configures one WebView at construction and then forwards its page events to the host. Page start
 * and finish toggle the progress bar and the callback's loading state, and progress values go to
 * the bar. The optional JS interface gets the same callback, so a page can close the screen.
 * Afterwards the host only calls loadUrl and goBack.
 */
package com.xh.acldlib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/** Sets up a WebView for in-app pages: progress, page navigation, back and the JS interface. */
public class WebController {

    private final Activity activity;
    private final WebView webView;
    private final ProgressBar progressBar;
    private final WebCallback callback;

    /** A page with no JS interface, not cached. */
    public WebController(Activity activity, WebView webView, ProgressBar progressBar, WebCallback callback) {
        this(activity, webView, progressBar, callback, null, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebController(Activity activity, WebView webView, ProgressBar progressBar,
            WebCallback callback, WebJsInterface jsInterface, boolean cache) {
        this.activity = activity;
        this.webView = webView;
        this.progressBar = progressBar;
        this.callback = callback;
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the interface added below.
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches each resource from the network rather than reusing cached copies.
        settings.setCacheMode(cache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        if (jsInterface != null) {
            // The callback is attached before the object is exposed, so a close() from the page
            // reaches the host.
            jsInterface.attach(callback);
            webView.addJavascriptInterface(jsInterface, WebJsInterface.NAME);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showLoading(false);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // progressBar is optional, as in showLoading.
                if (WebController.this.progressBar != null) {
                    WebController.this.progressBar.setProgress(newProgress);
                }
            }
        });
    }

    private void showLoading(boolean show) {
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (callback != null) {
            callback.loading(show);
        }
    }

    public void loadUrl(String url) {
        if (url == null || url.isEmpty() || activity.isFinishing()) {
            return;
        }
        webView.loadUrl(url);
    }

    /** Goes back a page, or finishes when there is none. */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (callback != null) {
            callback.onFinish();
        }
    }
}
