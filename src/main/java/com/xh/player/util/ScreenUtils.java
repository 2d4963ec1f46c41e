package com.xh.player.util;

import android.content.Context;

public class ScreenUtils {

    /** Width of the screen in pixels, in the current orientation. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
