/*
 * Converts between dp and pixels using the system display density, adding 0.5 before the `int`
 * cast to round.
 */
package com.xh.acldlib.utils;

import android.content.res.Resources;

public final class DensityHelper {

    private DensityHelper() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
