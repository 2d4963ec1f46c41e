package com.xh.xhcore.common.http.strategy.xh.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHTipView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HTTP request over OkHttp, built by setters and sent by {@link #request()}.
 * <p>
 * The address is the root of the named service ({@link XHMicroServer#getActualIp}) followed by
 * the URL; without a service, or with an absolute URL, the URL alone (passed through
 * {@link XHMicroServer#resolveUrl}). For GET and DELETE the body data, a JSON object, becomes
 * the query; for the other methods it is sent as a JSON body. Each request carries the app id,
 * user id and session of the host application (headers "c", "m", "s").
 * <p>
 * The callback gets the response text for a 2xx status, else the status and message; -1 when
 * no answer came. It runs on the main thread unless {@link #setExchangeToMainThread} turned that
 * off. An answer of 426 (upgrade required) also records the update tip shown by every screen.
 */
public class XHRequestOkHttpProxy {

    private static final String TAG = "XHRequest";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final long DEFAULT_TIMEOUT_MILLIS = 15_000L;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Map<String, String> headers = new LinkedHashMap<>();
    private String serverType = "";
    private String url = "";
    private String method = "GET";
    private String bodyData;
    private boolean exchangeToMainThread = true;
    private long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;
    private XHRequestCallBack.HttpCallBack<String> callback;
    private volatile Call call;
    private volatile boolean canceled;

    public XHRequestOkHttpProxy addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public XHRequestOkHttpProxy setServerType(String serverType) {
        this.serverType = serverType == null ? "" : serverType;
        return this;
    }

    public XHRequestOkHttpProxy setUrl(String url) {
        this.url = url == null ? "" : url;
        return this;
    }

    /** GET, POST, PUT, DELETE or PATCH. */
    public XHRequestOkHttpProxy setMethod(String method) {
        this.method = method == null ? "GET" : method.toUpperCase();
        return this;
    }

    public XHRequestOkHttpProxy setBodyData(String bodyData) {
        this.bodyData = bodyData;
        return this;
    }

    public XHRequestOkHttpProxy setExchangeToMainThread(boolean exchangeToMainThread) {
        this.exchangeToMainThread = exchangeToMainThread;
        return this;
    }

    /**
     * Request options as JSON; "timeout" is read, in seconds.
     */
    public XHRequestOkHttpProxy setRequestJsonParams(String jsonParams) {
        if (!TextUtils.isEmpty(jsonParams)) {
            try {
                int seconds = new JSONObject(jsonParams).optInt("timeout", 0);
                if (seconds > 0) {
                    timeoutMillis = seconds * 1000L;
                }
            } catch (Exception e) {
                XHLog.e(TAG, "request params unreadable: " + jsonParams);
            }
        }
        return this;
    }

    public XHRequestOkHttpProxy setTimeout(long millis) {
        if (millis > 0) {
            timeoutMillis = millis;
        }
        return this;
    }

    public XHRequestOkHttpProxy setCallback(XHRequestCallBack.HttpCallBack<String> callback) {
        this.callback = callback;
        return this;
    }

    /** The full address the request goes to. */
    public String getRequestUrl() {
        String target = url;
        String lower = target.toLowerCase();
        boolean absolute = lower.startsWith("http://") || lower.startsWith("https://");
        if (!absolute && !TextUtils.isEmpty(serverType)) {
            String root = XHMicroServer.getInstance().getActualIp(serverType);
            if (root != null) {
                while (root.endsWith("/")) {
                    root = root.substring(0, root.length() - 1);
                }
                target = root + (target.startsWith("/") ? "" : "/") + target;
            }
        }
        return XHMicroServer.resolveUrl(target);
    }

    /** Sends the request; the result comes to the callback. */
    public XHRequestOkHttpProxy request() {
        final String target = getRequestUrl();
        Request httpRequest;
        try {
            httpRequest = buildRequest(target);
        } catch (IllegalArgumentException e) {
            deliverFailure(-1, "bad request address: " + target, target, "");
            return this;
        }
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        call = client.newCall(httpRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverFailure(-1, e.getMessage() == null ? e.toString() : e.getMessage(),
                        method + " " + target, "");
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body = "";
                try (ResponseBody responseBody = response.body()) {
                    if (responseBody != null) {
                        body = responseBody.string();
                    }
                } catch (IOException e) {
                    deliverFailure(-1, e.getMessage(), method + " " + target, "");
                    return;
                }
                int code = response.code();
                if (response.isSuccessful()) {
                    deliverSuccess(body);
                    return;
                }
                String msg = messageOf(body, response.message());
                if (code == 426) {
                    XHTipView.setUpdateTip(msg);
                }
                deliverFailure(code, msg, method + " " + target + " " + code, body);
            }
        });
        return this;
    }

    public void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private Request buildRequest(String target) {
        boolean queryMethod = "GET".equals(method) || "DELETE".equals(method);
        HttpUrl httpUrl = HttpUrl.get(target);
        if (queryMethod && !TextUtils.isEmpty(bodyData)) {
            httpUrl = appendQuery(httpUrl, bodyData);
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        XhBaseApplication app = XhBaseApplication.getXhBaseApplication();
        if (app != null) {
            putIfPresent(builder, "c", app.getC());
            putIfPresent(builder, "m", app.getM());
            putIfPresent(builder, "s", app.getS());
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        RequestBody body = null;
        if (!queryMethod) {
            body = RequestBody.create(bodyData == null ? "" : bodyData, JSON);
        }
        return builder.method(method, body).build();
    }

    private static void putIfPresent(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }

    /**
     * Adds the fields of a JSON object to the URL's query; an array value adds its items joined
     * by ",", a null value is left out. Text that is not a JSON object adds nothing.
     */
    static HttpUrl appendQuery(HttpUrl httpUrl, String jsonObject) {
        JSONObject object;
        try {
            object = new JSONObject(jsonObject);
        } catch (Exception e) {
            return httpUrl;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                StringBuilder joined = new StringBuilder();
                for (int i = 0; i < array.length(); i++) {
                    if (i > 0) {
                        joined.append(',');
                    }
                    joined.append(array.opt(i));
                }
                builder.addQueryParameter(key, joined.toString());
            } else {
                builder.addQueryParameter(key, String.valueOf(value));
            }
        }
        return builder.build();
    }

    /** The "msg" or "message" of a JSON error body, else the HTTP reason. */
    private static String messageOf(String body, String reason) {
        try {
            JSONObject object = new JSONObject(body);
            String msg = object.optString("msg");
            if (TextUtils.isEmpty(msg)) {
                msg = object.optString("message");
            }
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
        } catch (Exception ignored) {
            // not JSON
        }
        return reason;
    }

    private void deliverSuccess(final String body) {
        post(() -> {
            if (!canceled && callback != null) {
                callback.success(body);
            }
        });
    }

    private void deliverFailure(final int code, final String msg, final String httpMsg, final String businessErrorMsg) {
        XHLog.e(TAG, httpMsg + " failed: " + code + " " + msg);
        post(() -> {
            if (!canceled && callback != null) {
                callback.setHttpMsg(httpMsg);
                callback.setBusinessErrorMsg(businessErrorMsg);
                callback.failed(code, msg);
            }
        });
    }

    private void post(Runnable runnable) {
        if (exchangeToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }
}
