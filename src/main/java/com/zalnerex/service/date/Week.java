package com.zalnerex.service.date;

/**
 * Days of the week in {@link java.util.Calendar} order (SUNDAY is Calendar.SUNDAY = 1), with
 * their Chinese names.
 */
public enum Week {
    SUNDAY("星期日", "周日"),
    MONDAY("星期一", "周一"),
    TUESDAY("星期二", "周二"),
    WEDNESDAY("星期三", "周三"),
    THURSDAY("星期四", "周四"),
    FRIDAY("星期五", "周五"),
    SATURDAY("星期六", "周六");

    /** Full name, e.g. "星期一". */
    public final String cn;
    /** Short name, e.g. "周一". */
    public final String cn_s;

    Week(String cn, String cnShort) {
        this.cn = cn;
        this.cn_s = cnShort;
    }
}
