package com.xh.xhcore.common.http.strategy;

import android.util.Log;

/**
 * Logging of the core library's request layer; a message without a tag goes under {@link #TAG}.
 */
public class LogUtils {

    public static final String TAG = "XHCore";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
