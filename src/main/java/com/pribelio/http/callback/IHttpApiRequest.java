package com.pribelio.http.callback;

import com.pribelio.http.impl.HttpCallbackImpl;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy;

import java.util.Map;

/**
 * An API request being built: parameters, body, service and timeout, then {@link #call}.
 * For GET and DELETE every parameter and the body's fields go in the query; for POST, PUT and
 * PATCH the body ({@link #setParams}, else the added parameters) is sent as JSON and added
 * parameters next to a body go in the query.
 */
public interface IHttpApiRequest {

    /** A null key or value is left out. */
    IHttpApiRequest addParams(String key, Object value);

    IHttpApiRequest addParams(Map<String, ?> params);

    /** The request body: a String is sent as it is, anything else as its JSON. */
    IHttpApiRequest setParams(Object body);

    /** Service id whose root the URL is relative to; "" sends the URL as an absolute address. */
    IHttpApiRequest setServerType(String serverType);

    IHttpApiRequest setTimeout(long millis);

    /** Whether the callback runs on the main thread (the callback's own choice otherwise). */
    IHttpApiRequest setExchangeToMainThread(boolean exchangeToMainThread);

    /** Sends the request; the returned request can be cancelled. */
    <T> XHRequestOkHttpProxy call(HttpCallbackImpl<T> callback);
}
