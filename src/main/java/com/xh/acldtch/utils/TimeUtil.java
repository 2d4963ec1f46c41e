/*
 * Formats timestamps, dates and second counts into display strings for lists and timers. Most date
 * methods build a new SimpleDateFormat on each call, while the two Date helpers reuse instances
 * cached once in a static map keyed by the pattern constants. getSubmitTime builds on format to
 * choose between a clock time, a weekday or a date. The duration helpers work on whole seconds
 * with integer division, and secToTime pads each part through unitFormat.
 */
package com.xh.acldtch.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TimeUtil {
    public static final String FORMAT_M_D = "M/d";
    public static final String FORMAT_YYYY_M_D = "yyyy/M/d";
    public static final String YEAR_2_DAY = "yyyy-MM-dd";
    public static final String MONTH_2_DAY = "MM-dd";
    public static final String YEAR_2_DAY_CHN = "yyyy年MM月dd日";
    public static final String MONTH_2_MINUTE = "MM-dd HH:mm";
    public static final String HOUR_2_MINU = "HH:mm";
    public static final String HOUR_2_MINU2 = "H:mm";
    public static final String YEAR_2_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String YEAR_2_MINUTE2 = "yyyy-MM-dd-HH-mm";
    public static final String YEAR_2_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String YEAR_2_SECOND2 = "yyyy-MM-dd-HH-mm-ss";
    private static final String TAG = "TimeUtil";
    /**
     * The static block below fills this map with one formatter per listed pattern, each using the
     * default locale as it was when the class loaded. FORMAT_M_D and FORMAT_YYYY_M_D have no
     * cached entry, so a lookup for either returns null.
     */
    private static HashMap<String,SimpleDateFormat> formats;
    static{
        AppMethodBeat.i(14194);
        formats = new HashMap<String,SimpleDateFormat>();
        formats.put(YEAR_2_DAY, new SimpleDateFormat(YEAR_2_DAY, Locale.getDefault()));
        formats.put(YEAR_2_SECOND, new SimpleDateFormat(YEAR_2_SECOND,Locale.getDefault()));
        formats.put(YEAR_2_SECOND2, new SimpleDateFormat(YEAR_2_SECOND2,Locale.getDefault()));
        formats.put(YEAR_2_MINUTE, new SimpleDateFormat(YEAR_2_MINUTE,Locale.getDefault()));
        formats.put(YEAR_2_MINUTE2, new SimpleDateFormat(YEAR_2_MINUTE2,Locale.getDefault()));
        formats.put(MONTH_2_DAY, new SimpleDateFormat(MONTH_2_DAY,Locale.getDefault()));
        formats.put(HOUR_2_MINU, new SimpleDateFormat(HOUR_2_MINU,Locale.getDefault()));
        formats.put(HOUR_2_MINU2, new SimpleDateFormat(HOUR_2_MINU2,Locale.getDefault()));
        formats.put(YEAR_2_DAY_CHN, new SimpleDateFormat(YEAR_2_DAY_CHN,Locale.getDefault()));
        formats.put(MONTH_2_MINUTE, new SimpleDateFormat(MONTH_2_MINUTE,Locale.getDefault()));
        AppMethodBeat.o(14194);
    }
    /**
     * The product is computed in int arithmetic and equals 86400000, the same value as
     * ONE_DAY_MILLISECONDS, which still fits in an int.
     */
    public static final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000;
    public static final long ONE_DAY_MILLISECONDS = 86400000L;
    public static final long ONE_HOUR_MILLISECONDS = 3600000L;
    public static final long ONE_MIN_MILLISECONDS = 60000L;

    /**
     * 每天秒数
     */
    public static final int SECONDS_IN_DAY = 60 * 60 * 24;
    /**
     * 按指定格式格式化毫秒时间戳
     * @param millis
     * @param format
     * @return
     */
    public static String format(long millis,String format){
        AppMethodBeat.i(14159);
        // SimpleDateFormat accepts the boxed Long as epoch milliseconds; the default locale
        // applies because none is passed.
        String formatted = new SimpleDateFormat(format).format(millis);
        AppMethodBeat.o(14159);
        return formatted;
    }
    /**
     * 按指定格式格式化Date
     * @param date
     * @param format
     * @return
     */
    public static String format(Date date,String format){
        AppMethodBeat.i(14160);
        String formatted = new SimpleDateFormat(format).format(date);
        AppMethodBeat.o(14160);
        return formatted;
    }

    /**
     * 根据Date获取"yyyy-MM-dd"格式的时间
     * @param date
     * @return
     */
    public static String getYea2DayFromDate(Date date){
        AppMethodBeat.i(14162);
        if(date == null){
            AppMethodBeat.o(14162);
            return "";
        }
        // Reuses the shared cached formatter, so every call goes through the same formatter
        // object.
        String yea2day = formats.get(YEAR_2_DAY).format(date);
        AppMethodBeat.o(14162);
        return yea2day;
    }

    public static String getMonth2DayFromDate(Date date){
        AppMethodBeat.i(14163);
        if(date == null){
            AppMethodBeat.o(14163);
            return "";
        }
        String month2day = formats.get(MONTH_2_DAY).format(date);
        AppMethodBeat.o(14163);
        return month2day;
    }


    /**
     * 获取时间格式
     * 如果小于0则返回空
     * 小于1小时：[MM:]SS
     * 大于1小时：HH:MM:SS
     * */
    public static String getFormatTimeLength(long timelengthS){
        AppMethodBeat.i(14166);
        if(timelengthS < 0){
            AppMethodBeat.o(14166);
            return "";
        }
        // Drops whole days and keeps only the remainder within 24 hours: 90061 s becomes 90061 -
        // 86400 = 3661 s, which splits into 1 h, 1 min and 1 s.
        timelengthS -= (timelengthS / (24 * 3600)) * (24 * 3600);
        long hour = (timelengthS / 3600);
        long minute = (timelengthS - hour * 3600) / 60;
        long second = (timelengthS - hour * 3600 - minute * 60);
        String timelength = "";
        // Hours appear only when nonzero: 3661 s gives 01:01'01" and 125 s, with hour 0, gives the
        // shorter 02'05".
        if(hour > 0){
            timelength = String.format(Locale.getDefault(),"%02d:%02d'%02d\"", hour, minute, second);
        }else {
            timelength = String.format(Locale.getDefault(),"%02d'%02d\"", minute,second);
        }
        AppMethodBeat.o(14166);
        return timelength;
    }
    /**
     * 时间戳转时间
     *
     * @param millis
     * @param format 时间表现形式 例如：yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String msToString(long millis, String format) {
        AppMethodBeat.i(14169);
        try {
            // 补齐或截断为13位毫秒时间戳
            StringBuilder buf = new StringBuilder(String.valueOf(millis));
            // A 10-digit second timestamp such as 1700000000 gives len 3, so three zeros are
            // appended to make 1700000000000 ms. A 14-digit value keeps only its first 13 digits,
            // and exactly 13 digits passes unchanged.
            int len = 13 - buf.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    buf.append("0");
                }
                millis = Long.valueOf(buf.toString());
            } else if (len < 0) {
                buf = new StringBuilder(buf.substring(0, 13));
                millis = Long.valueOf(buf.toString());
            }

            // Null, blank, or the text NULL in any letter case all fall back to the full
            // date-and-time pattern.
            if (format == null || format.trim().length() == 0 || "NULL".equals(format.trim().toUpperCase())) {
                format = "yyyy-MM-dd HH:mm:ss";
            }

            // A malformed pattern makes this constructor throw IllegalArgumentException, which the
            // catch below turns into an empty string; output always uses the Simplified Chinese
            // locale.
            Format fmt = new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE);
            String result = fmt.format(new Date(millis));
            AppMethodBeat.o(14169);
            return result;
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        AppMethodBeat.o(14169);
        return "";
    }


    /**
     * 返回用于显示在作业列表右侧的时间格式
     * 第一项：具体小时分钟
     * 第二项：当天为空；7天以内显示“周几”；否则同年显示Month/day，跨年显示year/Month/day
     * @param receiveTimeLong
     * @return 两组字符串
     */
    public static String[] getSubmitTime(long receiveTimeLong){
        AppMethodBeat.i(14176);
        String[] arrResult;
        Calendar now = Calendar.getInstance();
        Date date = new Date(receiveTimeLong);
        String time = TimeUtil.format(receiveTimeLong, "HH:mm");
        // Same local calendar date is decided by comparing yyyy-MM-dd strings, so times both
        // earlier and later today return only the clock time.
        if (TimeUtil.format(now.getTime(), "yyyy-MM-dd").equals(TimeUtil.format(date, "yyyy-MM-dd"))) {
            arrResult = new String[] {time, ""};
            AppMethodBeat.o(14176);
            return arrResult;
        } else {
            // These day numbers count whole days since the epoch in local time. abs()
            // makes past and future times alike.
            long nowDay = (now.getTimeInMillis() + now.getTimeZone().getOffset(now.getTimeInMillis())) / 1000 / SECONDS_IN_DAY;
            // Example: a time three local days before now gives nowDay - receiveDay = 3, so
            // diffDay 3 takes the weekday branch. The offset is read at each instant, so
            // daylight-saving shifts are included.
            long receiveDay = (date.getTime() + now.getTimeZone().getOffset(date.getTime())) / 1000 / SECONDS_IN_DAY;
            int diffDay = Math.abs((int) (nowDay - receiveDay));

            String day = "";
            // A zero day difference is handled like today.
            if (diffDay == 0) {
                arrResult = new String[] {time, ""};
                AppMethodBeat.o(14176);
                return arrResult;
            } else if (diffDay < 7) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                switch (dayOfWeek) {
                    case 1:
                        day = "周日";
                        break;
                    case 2:
                        day = "周一";
                        break;
                    case 3:
                        day = "周二";
                        break;
                    case 4:
                        day = "周三";
                        break;
                    case 5:
                        day = "周四";
                        break;
                    case 6:
                        day = "周五";
                        break;
                    case 7:
                        day = "周六";
                        break;
                }
            } else {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int currentYear = now.get(Calendar.YEAR);
                int receiveYear  = cal.get(Calendar.YEAR);
                // Eight or more days away, the year decides between the short M/d and the full
                // yyyy/M/d pattern; for example, a same-year March 5 time gives 3/5.
                if(currentYear == receiveYear){
                    day = TimeUtil.format(receiveTimeLong, "M/d");
                }else {
                    day = TimeUtil.format(receiveTimeLong,"yyyy/M/d");
                }
            }

            arrResult = new String[] {time, day};
            AppMethodBeat.o(14176);
            return arrResult;
        }
    }

    /**
     * 将秒以hh:mm:ss或者mm:ss形式显示
     * @param second 秒
     * @return
     */
    public static String secToTime(long second) {
        AppMethodBeat.i(14180);
        // Zero and negative counts both give 00:00.
        if(second <= 0)
        {
            AppMethodBeat.o(14180);
            return "00:00";
        }
        String timeStr;
        long hour;
        long minute;
        long remainSecond = second;

        long minuteTmp = second / 60; // 计算有多少分钟

        // Under 3600 s only minutes and seconds appear: 125 s gives minuteTmp 2 with 5 seconds
        // left, so 02:05.
        if (minuteTmp < 60) //不到一小时
        {
            minute = minuteTmp;
            remainSecond = remainSecond % 60; //将剩余的秒算出来
            timeStr = unitFormat(minute) + ":" + unitFormat(remainSecond);
        } else {
            // From 3600 s up, 3725 s gives minuteTmp 62, split into hour 1 and minute 2, and 3725
            // - 3720 = 5 s, so 01:02:05; hours are not capped at 24.
            hour = minuteTmp / 60;
            minute = minuteTmp % 60;
            remainSecond = remainSecond - (hour * 3600 + minute * 60);
            timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(remainSecond);
        }
        AppMethodBeat.o(14180);
        return timeStr;
    }

    /**
     * Minutes are never folded into hours, so 6000 s gives 100:00, while 75 s gives 01:15 and 7 s
     * gives 00:07.
     */
    public static String secToTimeHmCN(long sec)
    {
        AppMethodBeat.i(14185);
        if(sec == 0)
        {
            AppMethodBeat.o(14185);
            return "00:00";
        }
        long second = sec % 60;
        long minute = sec /60;
        String timeStr = "";
        if(minute > 0)
        {
            timeStr += minute;
            if(minute < 10)
            {
                timeStr = "0" + timeStr;
            }
            timeStr += ":";
            if(second < 10)
            {
                timeStr += "0";
            }
            timeStr += second;
        }else
        {
            if(second < 10)
            {
                timeStr += ("00:0" + second);
            }else
            {
                timeStr += "00:";
                timeStr += second;
            }
        }
        AppMethodBeat.o(14185);
        return timeStr;

    }


    /**
     * Pads only 0 to 9 to two digits; 10 and above, and any negative value, come back as plain
     * decimal text, so 7 gives 07 and 42 gives 42.
     */
    public static String unitFormat(long value) {
        AppMethodBeat.i(14187);
        String formatted;
        if(value >=0&&value<10){
            formatted = "0"+value;
        }
        else
        {
            formatted = "" + value;
        }

        AppMethodBeat.o(14187);
        return formatted;
    }


    /**
     * Returns the last millisecond, 23:59:59.999, of the current day in the default time zone; the
     * date comes from the current moment and only the time-of-day fields are overwritten.
     */
    public static long getTodayEnd(){
        AppMethodBeat.i(14190);
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        long todayEndMillis = todayEnd.getTime().getTime();
        AppMethodBeat.o(14190);
        return todayEndMillis;
    }
}
