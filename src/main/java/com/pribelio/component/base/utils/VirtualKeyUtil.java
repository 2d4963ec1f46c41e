package com.pribelio.component.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Heights of the virtual navigation keys (the bar at the screen's bottom).
 */
public class VirtualKeyUtil {

    private static int navigationBarHeight = -1;

    /**
     * The height the system gives the navigation bar, whether or not it shows; read once and kept.
     */
    public static int getNavigationBarHeight(Context context) {
        if (navigationBarHeight < 0) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            navigationBarHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        }
        return navigationBarHeight;
    }

    /**
     * The real screen height less the height the activity may use: the height the navigation
     * bar takes now.
     */
    public static int getBottomStatusHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }

    /**
     * The navigation bar's current height, 0 while it is hidden.
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        return Math.max(0, getBottomStatusHeight(activity));
    }
}
