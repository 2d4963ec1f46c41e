/*
 * Null-safe emptiness and content equality for any CharSequence, without Android.
 */
package com.xh.acldlib.utils.text;

/** Plain-Java text checks, usable where android.text.TextUtils is not. */
public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a == null || b == null || a.length() != b.length()) return false;
        // contentEquals compares characters, so a String equals a StringBuilder with the same
        // text.
        return a.toString().contentEquals(b);
    }
}
