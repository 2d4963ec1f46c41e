package com.xh.acldtch.widget.selecttime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts and day bounds of the work lists, statistics and time pickers, in the device's time
 * zone. Weeks start on Monday; a term starts on 1 February or 1 September.
 */
public class GetTimeUtil {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static Calendar dayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static long weekStart(long time) {
        Calendar calendar = dayStart(time);
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of the range a work-list tag names ("本周的作业", "最近两周的作业", "本月作业",
     * "最近30天作业", "本学期作业"); 0 for any other tag.
     */
    public static long getLimitMs(String tag) {
        long now = System.currentTimeMillis();
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "本周的作业":
                return weekStart(now);
            case "最近两周的作业": {
                Calendar calendar = dayStart(now);
                calendar.add(Calendar.DAY_OF_MONTH, -13);
                return calendar.getTimeInMillis();
            }
            case "本月作业": {
                Calendar calendar = dayStart(now);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                return calendar.getTimeInMillis();
            }
            case "最近30天作业": {
                Calendar calendar = dayStart(now);
                calendar.add(Calendar.DAY_OF_MONTH, -29);
                return calendar.getTimeInMillis();
            }
            case "本学期作业":
                return getTermStart(now);
            default:
                return 0;
        }
    }

    /**
     * Start of the term the time falls in: 1 September for September to January, else 1 February.
     */
    public static long getTermStart(long time) {
        Calendar calendar = dayStart(time);
        int month = calendar.get(Calendar.MONTH);
        if (month >= Calendar.SEPTEMBER) {
            calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
        } else if (month >= Calendar.FEBRUARY) {
            calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        } else {
            calendar.add(Calendar.YEAR, -1);
            calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Last millisecond of the time's day.
     */
    public static long getDayEnd(long time) {
        return dayStart(time).getTimeInMillis() + DAY_MS - 1;
    }

    /**
     * Start of the day after the time's day.
     */
    public static long getAfterDay(long time) {
        Calendar calendar = dayStart(time);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * The same moment one day earlier.
     */
    public static long getbeforeDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    public static boolean isCurrentDayWork(long time) {
        return isToday(time);
    }

    public static boolean isToday(long time) {
        return dayStart(time).getTimeInMillis() == dayStart(System.currentTimeMillis()).getTimeInMillis();
    }

    public static boolean isThisWeek(long time) {
        return weekStart(time) == weekStart(System.currentTimeMillis());
    }

    /**
     * True when the time is now or within the coming hour.
     */
    public static boolean isInOneHour(long time) {
        long diff = time - System.currentTimeMillis();
        return diff >= 0 && diff <= 60L * 60 * 1000;
    }

    /**
     * Whole minutes of a duration in milliseconds.
     */
    public static long getMinusTime(long duration) {
        return duration / (60L * 1000);
    }

    /** yyyy年MM月dd日 */
    public static String getYMDTimeMain(long time) {
        return format("yyyy年MM月dd日", time);
    }

    /** yyyy年MM月dd日 followed by the weekday from weekDays (Sunday first). */
    public static String getYMDTime(String[] weekDays, long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return getYMDTimeMain(time) + " " + weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** yyyy-MM, the month a statistics row belongs to. */
    public static String getYMTime(long time) {
        return format("yyyy-MM", time);
    }

    /** yyyy */
    public static String getYearTime(long time) {
        return format("yyyy", time);
    }

    /** MM月dd日 */
    public static String getMonthDay(long time) {
        return format("MM月dd日", time);
    }

    /** MM.dd */
    public static String getMonthDayDotted(long time) {
        return format("MM.dd", time);
    }

    /** HH:mm */
    public static String getHourDay(long time) {
        return format("HH:mm", time);
    }

    /** The weekday, 周一 to 周日. */
    public static String getTimeWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** MM月dd日 HH:mm */
    public static String getDateText(long time) {
        return format("MM月dd日 HH:mm", time);
    }
}
