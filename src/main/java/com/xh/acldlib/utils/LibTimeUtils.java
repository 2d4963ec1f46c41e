package com.xh.acldlib.utils;

import java.util.Locale;

public final class LibTimeUtils {

    private LibTimeUtils() {
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String secToTime(long seconds) {
        if (seconds <= 0) return "00:00";
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** Seconds as words: "1分30秒", "45秒", "2分". */
    public static String secToTimeInWords(long seconds) {
        long m = seconds / 60;
        long s = seconds % 60;
        if (m == 0) return s + "秒";
        return s == 0 ? m + "分" : m + "分" + s + "秒";
    }
}
