/*
 * Reads screen width and height in pixels from the display metrics of XhBaseApplication.mContext
 * on every call, with no caching, so mContext must be set before the first call.
 */
package com.xh.xhcore.common.util;

import android.util.DisplayMetrics;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Screen size in pixels, in the current orientation.
 */
public class XHScreenUtil {

    private static DisplayMetrics metrics() {
        return XhBaseApplication.mContext.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
