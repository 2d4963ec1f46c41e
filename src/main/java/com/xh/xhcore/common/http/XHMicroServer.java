package com.xh.xhcore.common.http;

import android.text.TextUtils;

import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy;
import com.xh.xhcore.common.util.XHLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service discovery of the micro-service backend, and the one place that reads the backend base
 * address setting.
 * <p>
 * Requests name a service id (e.g. "SA103001"); its root address comes from the service list
 * fetched from the control server, or else from the roots the code names. When the Java system
 * property {@value #SERVER_BASE_PROPERTY} is set (e.g. {@code http://127.0.0.1:18089}), every
 * address handed out here, and every URL passed through {@link #resolveUrl}, keeps its path and
 * query but goes to that base instead of the host it names.
 */
public class XHMicroServer {

    public static final String SERVER_BASE_PROPERTY = "xh.server.base";

    /** Control server of all services. */
    public static final String CONTROL_ROOT = "http://control.example";

    /**
     * Path of the service list on the control server. Its answer is a JSON object mapping each
     * service id to its root address, either bare or as the "data" of the usual
     * {success, code, data} envelope.
     */
    public static final String MICRO_SERVICE_LIST_PATH = "/microservice/list";

    private static final String TAG = "XHMicroServer";

    private static final XHMicroServer INSTANCE = new XHMicroServer();

    /** Roots the code names for services, used until the service list names them. */
    private static final Map<String, String> DEFAULT_ROOTS = new ConcurrentHashMap<>();

    static {
        DEFAULT_ROOTS.put("SA103001", "http://app.example/app");
    }

    private final Map<String, String> serviceRoots = new ConcurrentHashMap<>();

    public static XHMicroServer getInstance() {
        return INSTANCE;
    }

    /**
     * The base address setting without a trailing "/", or null when it is not set.
     */
    public static String getServerBase() {
        String base = System.getProperty(SERVER_BASE_PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return null;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /**
     * With the base address set, an absolute http(s) URL is sent to that base with the same path
     * and query; without it, or for any other text, the URL is returned as given.
     */
    public static String resolveUrl(String url) {
        String base = getServerBase();
        if (base == null || url == null) {
            return url;
        }
        String lower = url.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            return url;
        }
        try {
            URI uri = new URI(url);
            StringBuilder rest = new StringBuilder();
            if (uri.getRawPath() != null) {
                rest.append(uri.getRawPath());
            }
            if (uri.getRawQuery() != null) {
                rest.append('?').append(uri.getRawQuery());
            }
            if (uri.getRawFragment() != null) {
                rest.append('#').append(uri.getRawFragment());
            }
            return base + rest;
        } catch (URISyntaxException e) {
            // Not a parsable URL: keep everything after the host.
            int pathStart = url.indexOf('/', url.indexOf("//") + 2);
            return pathStart < 0 ? base : base + url.substring(pathStart);
        }
    }

    /**
     * Root address of a service, e.g. "http://app.example/app" for "SA103001" (pointed at the base
     * address when it is set). A service neither listed nor named by the code gives the base
     * address, or null without one.
     */
    public String getActualIp(String serverType) {
        String root = serverType == null ? null : serviceRoots.get(serverType);
        if (root == null && serverType != null) {
            root = DEFAULT_ROOTS.get(serverType);
        }
        if (root == null) {
            return getServerBase();
        }
        return resolveUrl(root);
    }

    /**
     * Fetches the service list from the control server and keeps the roots it names. The callback
     * gets the map of service id to root on success.
     */
    public void getMicroServiceIPListWithRESTFul(final XHRequestCallBack.HttpCallBack callback) {
        XHRequestProxy.createOkHttp()
                .setUrl(CONTROL_ROOT + MICRO_SERVICE_LIST_PATH)
                .setMethod("GET")
                .setExchangeToMainThread(true)
                .setCallback(new XHRequestCallBack.HttpCallBack<String>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void success(String body) {
                        try {
                            Map<String, String> roots = parseServiceList(body);
                            serviceRoots.putAll(roots);
                            if (callback != null) {
                                callback.success(roots);
                            }
                        } catch (JSONException e) {
                            XHLog.e(TAG, "service list unreadable: " + e.getMessage());
                            failed(-1, "service list unreadable: " + e.getMessage());
                        }
                    }

                    @Override
                    public void failed(int code, String msg) {
                        if (callback != null) {
                            callback.setHttpMsg(getHttpMsg());
                            callback.setBusinessErrorMsg(getBusinessErrorMsg());
                            callback.failed(code, msg);
                        }
                    }
                })
                .request();
    }

    static Map<String, String> parseServiceList(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        if (object.has("code") && object.has("data")) {
            if (object.has("success") && !object.optBoolean("success")) {
                throw new JSONException(object.optString("message"));
            }
            object = object.getJSONObject("data");
        }
        Map<String, String> roots = new ConcurrentHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = object.optString(key);
            if (!TextUtils.isEmpty(value)) {
                roots.put(key, value);
            }
        }
        return roots;
    }
}
