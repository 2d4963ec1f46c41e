package com.xh.acldlib.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Guards against double taps: a click within the limit of the previous accepted click is
 * reported as fast and should be dropped.
 */
public final class OnClickHelper {

    public static final long DEFAULT_LIMIT_TIME = 500L;
    private static long sLastClickTime;

    private OnClickHelper() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_LIMIT_TIME);
    }

    public static synchronized boolean isFastDoubleClick(long limitTime) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime >= 0 && now - sLastClickTime < limitTime) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClickShowTips() {
        return isFastDoubleClickShowTips(DEFAULT_LIMIT_TIME);
    }

    /** As isFastDoubleClick, telling the user to slow down when the click is dropped. */
    public static boolean isFastDoubleClickShowTips(long limitTime) {
        boolean fast = isFastDoubleClick(limitTime);
        if (fast) {
            ToastHelper.showShort("操作太频繁，请稍后再试");
        }
        return fast;
    }

    /**
     * Sets a listener that ignores fast repeated clicks on this view. It keeps its own time, apart
     * from isFastDoubleClick's, since listeners set here call isFastDoubleClick themselves.
     */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        if (listener == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClickTime == 0 || now - lastClickTime < 0 || now - lastClickTime >= DEFAULT_LIMIT_TIME) {
                    lastClickTime = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
