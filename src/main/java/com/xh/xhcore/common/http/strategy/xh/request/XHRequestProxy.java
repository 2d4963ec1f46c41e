package com.xh.xhcore.common.http.strategy.xh.request;

/**
 * Entry of the core request layer.
 */
public class XHRequestProxy {

    public static XHRequestOkHttpProxy createOkHttp() {
        return new XHRequestOkHttpProxy();
    }
}
