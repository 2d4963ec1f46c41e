package com.xh.logutils;

/**
 * Tagged logging of the maker's libraries, passed on to logcat.
 */
public class Log {

    public static final String XH_STORAGE_TAG = "XHStorage";

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
