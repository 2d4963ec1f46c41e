package com.xh.acldlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Shows toasts on the application context from any thread; one toast at a time, a new text
 * replaces the one showing.
 */
public final class ToastHelper {

    private static Toast sToast;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    public static void show(int resId, int duration) {
        Context context = XhBaseApplication.mContext;
        if (context != null) {
            show(context.getString(resId), duration);
        }
    }

    public static void show(CharSequence text, int duration) {
        final Context context = XhBaseApplication.mContext;
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(context.getApplicationContext(), text, duration);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
