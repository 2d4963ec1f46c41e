package com.xh.acldtch.module.questionlibfragment.bean;

import com.xh.acldtch.utils.TimeUtil;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class ConflictStudentBean implements Serializable {
    private String userName;
    private Long startAt;
    private Long endAt;
    private Long userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /** This student's conflicting exam time, from its start to its end. */
    public String getTimeStr() {
        return getTimeRange(startAt, endAt);
    }

    public Long getStartAt() {
        return startAt;
    }

    public void setStartAt(Long startAt) {
        this.startAt = startAt;
    }

    public Long getEndAt() {
        return endAt;
    }

    public void setEndAt(Long endAt) {
        this.endAt = endAt;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * A time range as text: "MM月dd日 HH:mm-HH:mm" within one day, else both ends in full, e.g.
     * "03月05日 09:00-03月06日 11:00". Times are in milliseconds.
     */
    public static String getTimeRange(long from, long to) {
        String day = "MM月dd日";
        String startText = TimeUtil.format(from, day + " HH:mm");
        if (TimeUtil.format(from, day).equals(TimeUtil.format(to, day))) {
            return startText + "-" + TimeUtil.format(to, "HH:mm");
        }
        return startText + "-" + TimeUtil.format(to, day + " HH:mm");
    }
}
