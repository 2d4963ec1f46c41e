package com.xh.xhcore.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * dp/sp conversions against the application's display metrics, and resetting the density of a
 * screen to the system's own values.
 */
public class DensityUtil {

    private static float sDensity;
    private static float sScaledDensity;

    private static DisplayMetrics appMetrics() {
        return XhBaseApplication.mContext.getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        float density = sDensity > 0 ? sDensity : appMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(float px) {
        float scaledDensity = sScaledDensity > 0 ? sScaledDensity : appMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }

    /**
     * Reads the application's metrics again after a configuration change (font scale,
     * orientation), so later conversions use the new values.
     */
    public static void onApplicationConfigChange(Application application) {
        if (application == null) {
            return;
        }
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        sDensity = metrics.density;
        sScaledDensity = metrics.scaledDensity;
    }

    /**
     * Puts the activity's metrics back to the system density, for content (web pages, other
     * apps' views) laid out in plain system dp.
     */
    public static void setDefault(Activity activity) {
        if (activity == null) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = system.density;
        metrics.scaledDensity = system.scaledDensity;
        metrics.densityDpi = system.densityDpi;
    }
}
