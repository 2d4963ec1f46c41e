package com.xh.questiontype.utils;

import android.graphics.Color;
import android.text.TextUtils;

public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * An HTML colour ("#rgb", "#rrggbb", "rgb(r, g, b)" or a name such as "red") as an int; -1
     * when it is not a colour.
     */
    public static int getHtmlColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        String v = value.trim().toLowerCase();
        try {
            if (v.startsWith("rgb(") && v.endsWith(")")) {
                String[] parts = v.substring(4, v.length() - 1).split(",");
                return Color.rgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim())) & 0xFFFFFF;
            }
            if (v.length() == 4 && v.charAt(0) == '#') {
                v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
            }
            return Color.parseColor(v) & 0xFFFFFF;
        } catch (RuntimeException e) {
            QTLogUtils.e("ColorUtils", "Unknown color : " + value);
            return -1;
        }
    }
}
