/*
 * Collects a request's method, URL, server type, parameters and optional body through chained
 * setters. call() turns these into one data string and passes everything to XHRequestOkHttpProxy.
 * GET and DELETE merge the body object's fields with the parameters into one JSON object. Other
 * methods send the body and move the parameters into the URL query; with no body, the parameters
 * themselves become the JSON data. A successful answer goes through deliver, which unwraps the
 * server envelope and parses the result for the callback.
 */
package com.pribelio.http.impl;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.pribelio.http.HttpRequestHelper;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.callback.IHttpApiRequest;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestOkHttpProxy;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * The API request of {@link HttpRequestHelper#createRequest}: sent by the core request layer,
 * its answer unwrapped and parsed for the callback.
 * <p>
 * An answer that is a JSON object with both "success" and "code" is the server's envelope: with
 * success true, its "data" (code 200) or "message" is the result; with success false, the call
 * fails with that code and message. Any other answer is the result as it is.
 */
public class HttpApiRequest implements IHttpApiRequest {

    private static final String TAG = "HttpApiRequest";
    /**
     * One Gson instance is shared by the body and parameter encoding in call() and by the static
     * deliver step.
     */
    private static final Gson GSON = new Gson();

    private final HttpRequestMethod method;
    private final String url;
    /**
     * Insertion order is kept, so query parameters and JSON keys come out in the order they were
     * added. Adding a key again replaces its value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Object body;
    private String serverType;
    private long timeoutMillis;
    /**
     * Boxed so that null can mean "not set"; call() then falls back to the callback's own
     * main-thread choice.
     */
    private Boolean exchangeToMainThread;

    public HttpApiRequest(HttpRequestMethod method, String url, String serverType) {
        this.method = method;
        this.url = url == null ? "" : url;
        this.serverType = serverType == null ? "" : serverType;
    }

    @Override
    public IHttpApiRequest addParams(String key, Object value) {
        // A null key or value is dropped without notice, and any earlier value stored under that
        // key stays.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    @Override
    public IHttpApiRequest addParams(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                addParams(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    @Override
    public IHttpApiRequest setParams(Object body) {
        this.body = body;
        return this;
    }

    @Override
    public IHttpApiRequest setServerType(String serverType) {
        this.serverType = serverType == null ? "" : serverType;
        return this;
    }

    @Override
    public IHttpApiRequest setTimeout(long millis) {
        this.timeoutMillis = millis;
        return this;
    }

    @Override
    public IHttpApiRequest setExchangeToMainThread(boolean exchangeToMainThread) {
        this.exchangeToMainThread = exchangeToMainThread;
        return this;
    }

    private String bodyJson() {
        if (body == null) {
            return null;
        }
        // A String body is taken to be JSON already and is sent untouched; any other object is
        // serialized by Gson.
        return body instanceof String ? (String) body : GSON.toJson(body);
    }

    @Override
    public <T> XHRequestOkHttpProxy call(final HttpCallbackImpl<T> callback) {
        boolean queryMethod = method == HttpRequestMethod.GET || method == HttpRequestMethod.DELETE;
        String requestUrl = url;
        String data;
        if (queryMethod) {
            // Body fields first, then the added parameters, all in the query.
            JsonObject query = new JsonObject();
            String json = bodyJson();
            if (json != null) {
                try {
                    JsonElement element = JsonParser.parseString(json);
                    if (element.isJsonObject()) {
                        // The body's own object becomes the query, and the parameters then
                        // overwrite fields of the same name: body {a:1,b:2} with parameter a=3
                        // gives {a:3,b:2}. An array or scalar body adds nothing.
                        query = element.getAsJsonObject();
                    }
                } catch (JsonSyntaxException ignored) {
                    // not an object: nothing to put in the query
                }
            }
            JsonObject added = GSON.toJsonTree(params).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : added.entrySet()) {
                query.add(entry.getKey(), entry.getValue());
            }
            // With no fields at all, the data is null rather than the text {}.
            data = query.size() == 0 ? null : query.toString();
        } else if (body != null) {
            data = bodyJson();
            requestUrl = withQuery(url, params);
        } else {
            // With neither a body nor a query method, the parameters become the JSON data; with no
            // parameters this is {}.
            data = GSON.toJson(params);
        }
        // The flag is read once, so the response log follows the same setting as the request log
        // even if the flag changes in between.
        final boolean print = HttpRequestHelper.INSTANCE.getPrintLog();
        if (print) {
            Log.i(TAG, method + " " + serverType + " " + requestUrl + " " + (data == null ? "" : data));
        }
        final XHRequestOkHttpProxy proxy = new XHRequestOkHttpProxy()
                .setServerType(serverType)
                .setUrl(requestUrl)
                .setMethod(method.name())
                .setBodyData(data)
                .setTimeout(timeoutMillis)
                .setExchangeToMainThread(exchangeToMainThread != null ? exchangeToMainThread : callback.isMainThread());
        proxy.setCallback(new XHRequestCallBack.HttpCallBack<String>() {
            @Override
            public void success(String response) {
                if (print) {
                    Log.i(TAG, proxy.getRequestUrl() + " -> " + response);
                }
                deliver(callback, response, proxy.getRequestUrl());
            }

            @Override
            public void failed(int code, String msg) {
                // Transport failures skip deliver, so no envelope unwrapping or parsing happens
                // for them.
                callback.onFailure(code, getHttpMsg(), msg);
            }
        });
        proxy.request();
        return proxy;
    }

    /** Adds parameters to a relative or absolute URL's query. */
    private static String withQuery(String url, Map<String, Object> params) {
        if (params.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.parse(url.startsWith("http://") || url.startsWith("https://") ? url : "http://h" + (url.startsWith("/") ? "" : "/") + url);
        // A URL that cannot be parsed is returned as given, and the parameters do not reach it.
        if (base == null) {
            return url;
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        String built = builder.build().toString();
        // For relative input the prefix is cut off again. "api/list" with a=1 comes back as
        // "/api/list?a=1", gaining a leading slash.
        return url.startsWith("http://") || url.startsWith("https://") ? built : built.substring("http://h".length());
    }

    @SuppressWarnings("unchecked")
    static <T> void deliver(HttpCallbackImpl<T> callback, String response, String requestUrl) {
        String dataText = response;
        try {
            JsonElement element = TextUtils.isEmpty(response) ? null : JsonParser.parseString(response);
            if (element != null && element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("success") && object.has("code")) {
                    // A field of the wrong kind, such as a non-numeric code, throws here. The
                    // catch below then treats the whole answer as plain text.
                    boolean success = object.get("success").getAsBoolean();
                    int code = object.get("code").getAsInt();
                    if (!success) {
                        callback.onFailure(code, requestUrl, textOf(object.get("message")));
                        return;
                    }
                    // Only code 200 takes "data"; any other success code yields "message".
                    // Example: {"success":true,"code":200,"data":{"id":1}} gives the text
                    // {"id":1}.
                    dataText = textOf(code == 200 ? object.get("data") : object.get("message"));
                }
            }
        } catch (RuntimeException notJson) {
            // plain text answer: it is the result
        }
        // This is called before parsing, so a callback can receive onSuccessData and then
        // onFailure with -2 when the text does not fit its type.
        callback.onSuccessData(dataText);
        T result;
        if (callback.getType() == String.class) {
            result = (T) dataText;
        } else {
            try {
                // Empty text gives a null result for every type except String, without parsing.
                result = TextUtils.isEmpty(dataText) ? null : (T) GSON.fromJson(dataText, callback.getType());
            } catch (RuntimeException e) {
                callback.onFailure(-2, requestUrl, "unreadable answer: " + e.getMessage());
                return;
            }
        }
        callback.onSuccess(result);
    }

    /** A JSON string's text, other JSON as written, null for absent or null. */
    private static String textOf(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // String values lose their quotes; numbers, booleans, objects and arrays keep their JSON
        // text, so 5 becomes "5".
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsString();
        }
        return element.toString();
    }
}
