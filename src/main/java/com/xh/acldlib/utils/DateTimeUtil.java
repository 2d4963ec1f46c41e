package com.xh.acldlib.utils;

import com.zalnerex.service.date.Week;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateTimeUtil {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String[] WEEK_NAMES =
            {"SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY"};

    private DateTimeUtil() {
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String timeMillisToString(long millis, String pattern) {
        return format(millis, pattern);
    }

    /** The day of the week of the time. */
    public static Week getWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return Week.valueOf(WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }

    /** "M月d日（周x） HH:mm" of the time. */
    public static String getWeekAndTime(long millis) {
        Date date = new Date(millis);
        Week week = getWeek(millis);
        return format(date, "M月d日") + "（" + week.cn_s + "） " + format(date, "HH:mm");
    }

    /** True while the time lies within the last days days. */
    public static boolean isDays(long millis, int days) {
        return System.currentTimeMillis() - millis < days * DAY_MILLIS;
    }

    /** The time days days ago. */
    public static long getBeforeAssigndaysTime(int days) {
        return System.currentTimeMillis() - days * DAY_MILLIS;
    }

    /** True when the time falls exactly on midnight (a date picked without a time of day). */
    public static boolean isZeroTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                && calendar.get(Calendar.SECOND) == 0;
    }
}
