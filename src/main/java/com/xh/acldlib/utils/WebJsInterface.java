package com.xh.acldlib.utils;

import android.webkit.JavascriptInterface;

/**
 * The object a page reaches as window.android; the page calls close() to end the screen. Hosts
 * may subclass it to offer more calls.
 */
public class WebJsInterface {
    public static final String NAME = "android";

    private WebCallback callback;

    void attach(WebCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void close() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
