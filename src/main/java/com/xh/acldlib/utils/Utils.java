/*
 * Null-tolerant emptiness checks for collections, maps and arrays, string checks used on answers
 * and numbers, and small Android helpers for dialogs and drawables.
 */
package com.xh.acldlib.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Collection;
import java.util.Map;

public final class Utils {

    private Utils() {
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isListEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** True when every character of part occurs in text (answers compared as letter sets). */
    public static boolean isContainsIn(String text, String part) {
        if (text == null || part == null || part.isEmpty()) return false;
        for (int i = 0; i < part.length(); i++) {
            // Order and repeats are ignored: "ABC" contains "CA", and "AB" contains "AAB" because
            // each character needs only one match.
            if (text.indexOf(part.charAt(i)) < 0) return false;
        }
        return true;
    }

    public static boolean isParseLong(String value) {
        if (value == null) return false;
        try {
            // Surrounding spaces are allowed, but a decimal such as "12.0" is not a long.
            Long.parseLong(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isParseDouble(String value) {
        if (value == null) return false;
        try {
            // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity".
            Double.parseDouble(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void dismissDialog(Dialog dialog) {
        // The isShowing check keeps dismiss from running on a dialog that is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
