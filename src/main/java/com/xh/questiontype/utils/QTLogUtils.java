/*
 * Thin wrappers over android.util.Log that put "QT_" before each tag, so the library's messages
 * can be filtered together.
 */
package com.xh.questiontype.utils;

import android.util.Log;

/** Logging of the question-type library, tagged "QT_" + tag. */
public final class QTLogUtils {

    private QTLogUtils() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d("QT_" + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i("QT_" + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w("QT_" + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e("QT_" + tag, String.valueOf(msg));
    }
}
