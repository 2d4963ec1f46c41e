package com.xh.xhcore.common.util;

import android.util.Log;

/**
 * Log front of the core library: every line goes to logcat under the caller's tag.
 */
public class XHLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
