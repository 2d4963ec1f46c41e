package com.xh.photoplus.util;

import android.content.Context;

/**
 * Replacement for the photo tool library's screen helper.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
