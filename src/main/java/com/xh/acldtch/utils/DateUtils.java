/*
 * Formats timestamps into short Chinese date, weekday and time-of-day labels, and builds the lists
 * of OpenTimeBean choices that a time picker shows. Most helpers take a millisecond timestamp and
 * read it through a fresh Calendar in the default time zone. initOpenTimeList ties them together:
 * it chooses the preset slots from the current clock and an upper bound, marks the entry that
 * matches the already selected time, and can report the selected text through OnCallbackTimeText.
 * The shared singleton holds no state, so calls can come in any order.
 */
package com.xh.acldtch.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.xh.acldtch.bean.OpenTimeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间转换工具
 */


public class DateUtils {

    private static final String TAG = "DateUtils";

    /**
     * Lazily created shared instance returned by getInstance; the class keeps no other fields that
     * change.
     */
    private static DateUtils INSTANCE;

    public static DateUtils getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that passed the first check together from each creating an instance.
        if (INSTANCE == null) {
            synchronized (DateUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DateUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取现在时间毫秒值
     *
     * @return
     */
    public long getNowTime() {
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        return date.getTime();
    }

    /**
     * 获取当前小时
     *
     * @return
     */
    public int getNowHour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取当前分
     *
     * @return
     */
    public int getNowMin() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MINUTE);
    }

    /**
     * 获取当前月中的天数
     *
     * @return
     */
    public int getNowDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DATE);
    }

    /**
     * 获取当前年的月份
     *
     * @return
     */
    public int getNowMonth() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12 month that getDayText
        // compares against.
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * 获取当前年份
     *
     * @return
     */
    public int getNowYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }


    /**
     * 获取日期
     *
     * @return
     */
    public String getDayText(long dayTimes) {
        String dayText = null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(dayTimes));

        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) + 1;

        // Only month and day-of-month are compared with today, so "tomorrow" is recognised only
        // inside the current month; a timestamp on the 1st viewed on the last day of the previous
        // month falls through to the month/day text.
        if (month == getNowMonth()) {
            if (day == getNowDay()) {
                dayText = "今天";
            } else if (day == getNowDay() + 1) {
                dayText = "明天";
            } else if (day == getNowDay() + 2) {
                // Two or three days ahead shows the weekday name instead of a date; for example,
                // on the 10th a timestamp on the 12th that is a Friday gives "周五".
                dayText = getWeekText(cal.get(Calendar.DAY_OF_WEEK));
            } else if (day == getNowDay() + 3) {
                dayText = getWeekText(cal.get(Calendar.DAY_OF_WEEK));
            } else {
                dayText = cal.get(Calendar.MONTH) + 1 + "月" + day + "日";
            }
        } else {
            dayText = cal.get(Calendar.MONTH) + 1 + "月" + day + "日";
        }
        return dayText;
    }

    /**
     * 获取日期 @ 星期 格式
     *
     * @return
     */
    public String getDayAndWeekText(long dayTimes) {
        String dayText = null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(dayTimes));

        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Builds "month月day日 weekday", for example "3月5日 周二", with a space before the weekday.
        dayText = cal.get(Calendar.MONTH) + 1 + "月" + day + "日 " + getWeekText(cal.get(Calendar.DAY_OF_WEEK));

        return dayText;
    }


    /**
     * 判断是 上午 还是 下午 晚上
     *
     * @param s
     * @return
     */
    public String getAfterOrMorning(long s) {
        String text = "";
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(s));
        int min = cal.get(Calendar.MINUTE);
        // Hour buckets are 0-5, 6-10, 11-12, 13-17 and 18-23; each label is followed by two spaces
        // and "(H:MM)". The hour is not zero-padded but the minute is, so 9:05 gives "上午  (9:05)".
        int hour = cal.get(Calendar.HOUR_OF_DAY);

        //凌晨
        if (hour >= 0 && hour < 6) {
            text = "凌晨" + "  (" + cal.get(Calendar.HOUR_OF_DAY) + ":" + (min < 10 ? "0" + min : min) + ")";
        }

        //上午
        if (hour >= 6 && hour < 11) {
            text = "上午" + "  (" + cal.get(Calendar.HOUR_OF_DAY) + ":" + (min < 10 ? "0" + min : min) + ")";
        }

        //中午
        if (hour >= 11 && hour < 13) {
            text = "中午" + "  (" + cal.get(Calendar.HOUR_OF_DAY) + ":" + (min < 10 ? "0" + min : min) + ")";
        }

        //下午
        if (hour >= 13 && hour < 18) {
            text = "下午" + "  (" + cal.get(Calendar.HOUR_OF_DAY) + ":" + (min < 10 ? "0" + min : min) + ")";
        }

        //晚上
        if (hour >= 18 && hour <= 23) {
            text = "晚上" + "  (" + cal.get(Calendar.HOUR_OF_DAY) + ":" + (min < 10 ? "0" + min : min) + ")";
        }
        return text;
    }


    /**
     * 获取当天设定小时、分钟的时间
     *
     * @param hours
     * @return
     */
    public Calendar getTodayDaySomeTime(int hours, int min) {
        Calendar cal = Calendar.getInstance();
        // This set call changes only year through second; the millisecond field keeps the value
        // from the moment of the call, so two results for the same hour and minute can differ by
        // up to 999 ms.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), hours, min, 0);
        return cal;
    }

    /**
     * 获取N天内设定小时 = N天内的返回日期
     *
     * @return
     */
    public Calendar getSomeDaySomeTime(int year, int month, int day, int hours, int min) {
        Calendar cal = Calendar.getInstance();
        // The arguments are offsets added to today's year, month and date, while hours and min are
        // absolute. Calendar is lenient by default, so overflow rolls forward: date + 1 on the
        // 31st of a 31-day month lands on the 1st of the next month.
        cal.set(cal.get(Calendar.YEAR) + year, cal.get(Calendar.MONTH) + month, cal.get(Calendar.DATE) + day, hours, min, 0);
        return cal;
    }


    /**
     * 获取毫秒
     *
     * @return
     */
    public long getDateTimes(Calendar cal) {
        Calendar cals = null;
        // A null Calendar is replaced by the current time, so the result is then "now" in
        // milliseconds.
        if (cal == null) {
            cals = Calendar.getInstance();
        } else {
            cals = cal;
        }
        return cals.getTime().getTime();
    }

    /**
     * 判断时间大小
     * Calendar 时间
     *
     * @param cal
     * @param sCal
     * @return
     */
    public int compareDate(Calendar cal, Calendar sCal) {
        // Calendar.compareTo compares the millisecond time values and returns negative, zero or
        // positive, depending on whether cal is earlier than, equal to or later than sCal.
        int res = cal.compareTo(sCal);
        return res;
    }


    /**
     * 判断时间大小
     * 毫秒
     *
     * @param cal
     * @param sCal
     * @return
     */
    public int compareDate(long cal, long sCal) {
        // Wraps both timestamps in Calendars so that the comparison follows the same sign rule as
        // the Calendar overload.
        Calendar d = Calendar.getInstance();
        d.setTime(new Date(cal));
        Calendar sd = Calendar.getInstance();
        sd.setTime(new Date(sCal));
        int res = d.compareTo(sd);
        return res;
    }


    /**
     * 获取今天起31天的天数
     *
     * @return
     */
    public List<OpenTimeBean> getFutureMonthDays() {
        List<OpenTimeBean> days = new ArrayList<OpenTimeBean>();
        Calendar cal = Calendar.getInstance();
        OpenTimeBean bean;
        // Produces 31 consecutive days that start today. Each bean is unselected, has type 2 and
        // keeps the current time of day in its openTime.
        for (int i = 0; i < 31; i++) {
            bean = new OpenTimeBean();
            bean.setSelect(false);
            bean.setOpenTime(cal.getTime().getTime());
            bean.setType(2);
            bean.setTimeText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE)
                    + "日 " + getWeekText(cal.get(Calendar.DAY_OF_WEEK)));
            days.add(bean);
            // Moving forward by DAY_OF_YEAR relies on lenient rollover, so on 31 December the next
            // value becomes 1 January of the following year.
            cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + 1);
        }
        return days;
    }


    /**
     * 获取当前时间 和 选定时间的差值 天、小时、分
     * 当前日期
     * 对比日期
     *
     * @param s
     * @return
     */
    public String getMinusTimeText(long s, long now) {
        Calendar nows = Calendar.getInstance();
        nows.setTime(new Date(now));
        //去掉秒置为0
        nows.set(Calendar.SECOND, 0);
        // Seconds of now are cleared first, so the difference is measured from the start of the
        // current minute.
        long currTime = nows.getTime().getTime();
        // A target at or before that minute start is rejected with the "cannot set past time"
        // text.
        if (s <= currTime) {
            return "不能设置过去时间";
        }


        long diffTest = Math.abs(s - currTime);
        // The difference is split into whole days, hours and minutes, and any leftover seconds are
        // dropped. For example, 90,061,000 ms gives 1 day, 1 hour and 1 minute, so the result is
        // "距离当前还有1天1小时1分钟".
        long day = diffTest / (24 * 60 * 60 * 1000);
        long hour = (diffTest / (60 * 60 * 1000) - day * 24);
        long min = ((diffTest / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s1 = (diffTest / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        //校验
        if (day == 0 && hour == 0 && min == 0) {
            // A target less than one full minute ahead leaves day, hour and min all zero, so it is
            // also reported as past time.
            return "不能设置过去时间";
        }
        String text = "";
        text = new StringBuffer().append("距离当前还有")
                .append(day > 0 ? day + "天" : "")
                .append(hour > 0 ? hour + "小时" : "")
                .append(min > 0 ? min + "分钟" : "")
                .toString();
        return text;
    }


    /**
     * 时间戳转时间文字
     *
     * @return
     */
    public String tranTimeToText(long date) {
        // 0 is the sentinel for "start manually later"; initOpenTimeList gives its first fixed
        // entry this openTime.
        if (date == 0) {
            return "稍后手动开启";
        }

        // -1 is the sentinel for "start immediately", matching the openTime of the second fixed
        // entry.
        if (date == -1) {
            return "立即开启";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(date));
        // The year is written only when it differs from the current year, and then comes before
        // the getDayText and getAfterOrMorning parts.
        if (cal.get(Calendar.YEAR) == getNowYear()) {
            return getDayText(date) + getAfterOrMorning(date);
        } else {
            return cal.get(Calendar.YEAR) + "年 " + getDayText(date) + getAfterOrMorning(date);
        }
    }

    /**
     * 今天上午 11:00
     * 到底还是需要将时间毫秒化 然后才能前后对比
     *
     * @return
     */
    public long getTodayMorning() {
        // Converts the today-at-11:00 Calendar to milliseconds so that it can be compared with
        // minTime through compareDate(long, long).
        return getTodayDaySomeTime(11, 0).getTime().getTime();
    }

    /**
     * 今天下午  16 : 00
     *
     * @return
     */
    public long getTodayAfternoon() {
        return getTodayDaySomeTime(16, 0).getTime().getTime();
    }

    /**
     * 明天上午 11:00
     *
     * @return
     */
    public long getTomorrowMorning() {
        return getSomeDaySomeTime(0, 0, 1, 11, 0).getTime().getTime();
    }

    /**
     * 明天下午 16:00
     *
     * @return
     */
    public long getTomorrowAfternoon() {
        return getSomeDaySomeTime(0, 0, 1, 16, 0).getTime().getTime();
    }


    /**
     * 后天上午 11:00
     *
     * @return
     */
    public long getDayAfterDayMorning() {
        return getSomeDaySomeTime(0, 0, 2, 11, 0).getTime().getTime();
    }

    /**
     * 初始化数据
     * minTime 可选时间的上限 只列出早于它的时间
     * selectedTime 已选时间 点击进展展示的时间 如果是 -1 则表示选中立即开启
     */
    public List<OpenTimeBean> initOpenTimeList(long minTime, long selectedTime) {
        // Without a callback, the two fixed entries are left out and no entry is forced to be
        // selected.
        return initOpenTimeList(minTime, selectedTime, null);
    }

    /**
     * 初始化数据
     * 扩展方法
     * <p>
     * onCallbackTimeText    onCallbackTimeText不为空
     * 结果回调出去
     */
    public List<OpenTimeBean> initOpenTimeList(
            long minTime,
            long selectedTime,
            OnCallbackTimeText onCallbackTimeText) {
        DateUtils dateUtils = DateUtils.getInstance();
        List<OpenTimeBean> allTimes = new ArrayList<OpenTimeBean>();
        // With a callback, the list always begins with the "later" entry (openTime 0, type -1) and
        // the "immediately" entry (openTime -1, type 0), so index 0 is the "later" entry.
        if (onCallbackTimeText != null) {
            //已选时间不早于 minTime 时视为无效 置为稍后手动开启
            if (selectedTime > minTime || selectedTime == minTime) {
                // A selected time at or after minTime cannot be listed, so it is reset to 0, which
                // counts as "no selection" below.
                selectedTime = 0;
            }

            OpenTimeBean bean0 = new OpenTimeBean("稍后手动开启", 0, false, -1);
            allTimes.add(bean0);
            // The sentinel -1 marks the "immediately" entry as selected; selectedTime stays -1,
            // and the block at 507 then treats it as no custom selection.
            if (selectedTime == -1) {
                OpenTimeBean bean = new OpenTimeBean("立即开启", -1, true, 0);
                allTimes.add(bean);
            } else {
                OpenTimeBean bean = new OpenTimeBean("立即开启", -1, false, 0);
                allTimes.add(bean);
            }
        } else {
            //时间小于当前时间即为无效
            if (selectedTime <= getNowTime()) {
                // Without a callback, only a selected time that is still in the future is kept.
                selectedTime = 0;
            }
        }


        //当前时间早于上午十一点 可以选今天中午 今天下午 明天中午
        if (dateUtils.compareDate(Calendar.getInstance(), dateUtils.getTodayDaySomeTime(11, 0)) < 0) {
            // Before 11:00 the presets are today 11:00, today 16:00 and tomorrow 11:00. Every
            // preset in every branch is added only when it is strictly earlier than minTime, so a
            // small minTime can leave no presets at all.
            if (dateUtils.compareDate(dateUtils.getTodayMorning(), minTime) < 0) {
                OpenTimeBean timeBean210 = new OpenTimeBean("今天中午" + "  (11:00)",
                        dateUtils.getTodayMorning(), false, 1);
                allTimes.add(timeBean210);
            }

            if (dateUtils.compareDate(dateUtils.getTodayAfternoon(), minTime) < 0) {
                OpenTimeBean timeBean220 = new OpenTimeBean("今天下午" + "  (16:00)",
                        dateUtils.getTodayAfternoon(), false, 1);
                allTimes.add(timeBean220);
            }

            if (dateUtils.compareDate(dateUtils.getTomorrowMorning(), minTime) < 0) {
                OpenTimeBean timeBean230 = new OpenTimeBean("明天中午" + "  (11:00)",
                        dateUtils.getTomorrowMorning(), false, 1);
                allTimes.add(timeBean230);
            }

        }
        //晚于上午11点
        else if (dateUtils.compareDate(Calendar.getInstance(), dateUtils.getTodayDaySomeTime(11, 0)) > 0) {
            //介于上午11点 -- 16:00 可以选 今天下午 明天中午 明天下午
            if (dateUtils.compareDate(Calendar.getInstance(), dateUtils.getTodayDaySomeTime(16, 0)) < 0) {

                // Between 11:00 and 16:00 the presets move forward by one slot: today 16:00,
                // tomorrow 11:00 and tomorrow 16:00.
                if (dateUtils.compareDate(dateUtils.getTodayAfternoon(), minTime) < 0) {
                    OpenTimeBean timeBean220 = new OpenTimeBean("今天下午" + "  (16:00)",
                            dateUtils.getTodayAfternoon(), false, 1);
                    allTimes.add(timeBean220);
                }

                if (dateUtils.compareDate(dateUtils.getTomorrowMorning(), minTime) < 0) {
                    OpenTimeBean timeBean230 = new OpenTimeBean("明天中午" + "  (11:00)",
                            dateUtils.getTomorrowMorning(), false, 1);
                    allTimes.add(timeBean230);
                }

                if (dateUtils.compareDate(dateUtils.getTomorrowAfternoon(), minTime) < 0) {
                    OpenTimeBean timeBean240 = new OpenTimeBean("明天下午" + "  (16:00)",
                            dateUtils.getTomorrowAfternoon(), false, 1);
                    allTimes.add(timeBean240);
                }
            }
            //当前时间晚于 今天下午四点 可以选 明天中午 明天下午 后天上午
            else if (dateUtils.compareDate(Calendar.getInstance(), dateUtils.getTodayDaySomeTime(16, 0)) > 0) {

                // After 16:00 the presets are tomorrow 11:00, tomorrow 16:00 and the day after at
                // 11:00.
                if (dateUtils.compareDate(dateUtils.getTomorrowMorning(), minTime) < 0) {
                    OpenTimeBean timeBean230 = new OpenTimeBean("明天中午" + "  (11:00)",
                            dateUtils.getTomorrowMorning(), false, 1);
                    allTimes.add(timeBean230);
                }

                if (dateUtils.compareDate(dateUtils.getTomorrowAfternoon(), minTime) < 0) {
                    OpenTimeBean timeBean240 = new OpenTimeBean("明天下午" + "  (16:00)",
                            dateUtils.getTomorrowAfternoon(), false, 1);
                    allTimes.add(timeBean240);
                }

                if (dateUtils.compareDate(dateUtils.getDayAfterDayMorning(), minTime) < 0) {
                    // The day-after label is built from getDayText and getAfterOrMorning, so it
                    // reads as a weekday followed by "中午  (11:00)".
                    OpenTimeBean timeBean250 = new OpenTimeBean(this.getDayText(getDayAfterDayMorning())
                            + getAfterOrMorning(getDayAfterDayMorning()),
                            dateUtils.getDayAfterDayMorning(), false, 1);
                    allTimes.add(timeBean250);
                }

            }

        }


        // For a positive selected time, a type-1 probe bean is built and each list entry that
        // equals it is marked as selected.
        if (selectedTime > 0) {
            OpenTimeBean openTimeBean = new OpenTimeBean();
            openTimeBean.setType(1);
            openTimeBean.setSelect(false);
            openTimeBean.setTimeText(tranTimeToText(selectedTime));
            openTimeBean.setOpenTime(selectedTime);
            for (int i = 0; i < allTimes.size(); i++) {
                OpenTimeBean bean = allTimes.get(i);
                if (bean.equals(openTimeBean)) {
                    allTimes.get(i).setSelect(true);
                }
            }

            //自定义时间
            if (isAllNoSelect(allTimes)) {
                // If no preset matched, the selected time is shown as a selected custom entry
                // (type 2) whose label includes the formatted time.
                OpenTimeBean otherBean7 = new OpenTimeBean("自定义" + "  (" + dateUtils.tranTimeToText(selectedTime) + ")",
                        selectedTime, true, 2);
                allTimes.add(otherBean7);
            } else {
                // A preset matched, so the custom entry is still added at the end but stays
                // unselected.
                OpenTimeBean otherBean5 = new OpenTimeBean("自定义", selectedTime, false, 2);
                allTimes.add(otherBean5);
            }

        } else {
            // With no positive selection the custom entry carries selectedTime as is, which is 0
            // or -1 here.
            OpenTimeBean otherBean5 = new OpenTimeBean("自定义", selectedTime, false, 2);
            allTimes.add(otherBean5);
        }


        //有回调时把选中的文字回调出去
        if (onCallbackTimeText != null) {
            //外部全部不选中 选中第一个
            if (isAllNoSelect(allTimes)) {
                // If nothing is selected, the first entry is selected. With a callback this is the
                // "later" entry, so selectedTime becomes 0 and the reported text is "稍后手动开启".
                allTimes.get(0).setSelect(true);
                selectedTime = allTimes.get(0).getOpenTime();
            }
            // The text passed out always comes from tranTimeToText of the final selectedTime.
            onCallbackTimeText.onCallbackText(DateUtils.getInstance().tranTimeToText(selectedTime));
            return allTimes;
        } else {
            return allTimes;
        }
    }


    /**
     * 判断数组中 是否全部为未选中状态
     */
    private boolean isAllNoSelect(List<OpenTimeBean> allTimes) {
        // Returns true for a null list, for an empty list and when no element reports isSelect.
        boolean isSelect = true;
        if (allTimes != null) {
            for (int i = 0; i < allTimes.size(); i++) {
                if (allTimes.get(i).isSelect()) {
                    isSelect = false;
                    break;
                }
            }
        }
        return isSelect;
    }


    /**
     * 更新时间显示
     */
    public String updateOpenTime(long selectOpenTime) {
        // Same result as calling tranTimeToText directly, including the texts for the 0 and -1
        // sentinels.
        return DateUtils.getInstance().tranTimeToText(selectOpenTime);
    }


    /**
     * 回调选中的值
     */
    public interface OnCallbackTimeText {
        /**
         * Receives the label of the time that initOpenTimeList ended up selecting.
         */
        void onCallbackText(String value);
    }


    /**
     * 包含灰色的文字
     */
    public SpannableString formatGrayTimeText(String content, int start, int end) {
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
        // start and end must lie within content or setSpan throws. Characters from start up to end
        // are drawn in #999999 grey, and with the inclusive flags the span also widens over text
        // inserted at either edge.
        spanString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spanString;
    }


    /**
     * 获取星期文字
     *
     * @param weekday
     * @return
     */
    public String getWeekText(int weekday) {
        String text = "";
        // Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Any other value gives an
        // empty string.
        switch (weekday) {
            case 1:
                text = "周日";
                break;
            case 2:
                text = "周一";
                break;
            case 3:
                text = "周二";
                break;
            case 4:
                text = "周三";
                break;
            case 5:
                text = "周四";
                break;
            case 6:
                text = "周五";
                break;
            case 7:
                text = "周六";
                break;
        }
        return text;
    }
}
