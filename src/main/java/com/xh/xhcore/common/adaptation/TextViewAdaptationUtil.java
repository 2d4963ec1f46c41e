package com.xh.xhcore.common.adaptation;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Sizes for content made with the newer note layout: there, dp and sp values scale with the
 * width the screen has in the app's forced orientation, against a design width of
 * {@link #DESIGN_WIDTH_DP} dp, instead of with the system density. Content made before keeps
 * plain system dp.
 */
public class TextViewAdaptationUtil {

    /** Width in dp the adapted layouts are designed for. */
    public static final float DESIGN_WIDTH_DP = 800f;

    private static boolean isNewVersion = false;
    private static int forceOrientation = Configuration.ORIENTATION_UNDEFINED;

    public static void setIsNewVersion(boolean newVersion) {
        isNewVersion = newVersion;
    }

    public static boolean isNoteCreatedNewVersion() {
        return isNewVersion;
    }

    /**
     * The orientation the app keeps its screens in; the adapted width is that orientation's width.
     */
    public static void setForceOrientation(int orientation) {
        forceOrientation = orientation;
    }

    private static DisplayMetrics metrics() {
        return XhBaseApplication.mContext.getResources().getDisplayMetrics();
    }

    /** Width in pixels of the screen in the forced orientation (the current one if none). */
    private static int adaptedWidth() {
        DisplayMetrics metrics = metrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        switch (forceOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return shortSide;
            case Configuration.ORIENTATION_LANDSCAPE:
                return longSide;
            default:
                return metrics.widthPixels;
        }
    }

    /** Pixels per design dp. */
    public static float getAdaptationRadio() {
        return adaptedWidth() / DESIGN_WIDTH_DP;
    }

    /** The value in pixels, rounded to a whole pixel. */
    public static float dpSpToPx(float value) {
        return Math.round(value * getAdaptationRadio());
    }

    public static float dpSpToPxForcePrecision(float value) {
        return value * getAdaptationRadio();
    }

    public static int getTextSizeInPixel(int textSize) {
        return (int) dpSpToPx(textSize);
    }

    /**
     * Space on the left beyond the adapted width when the screen is wider than it (turned away
     * from the forced orientation); the content is centred, so right and left are equal.
     */
    public static int getRedundantSpaceLeft() {
        return Math.max(0, metrics().widthPixels - adaptedWidth()) / 2;
    }

    public static int getRedundantSpaceRight() {
        return getRedundantSpaceLeft();
    }
}
