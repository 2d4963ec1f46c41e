/*
 * Describes one student's row in a work's detail: identity, hand-in time, score, a focus flag,
 * progress, and three correction counters. Its two predicates classify correction status from the
 * counters alone. isUnEmend looks only at pending corrections; isHaveEmend needs none pending and
 * at least one done.
 */
package com.xh.acldtch.module.work.bean;

import java.io.Serializable;

public class WorkDetailStudentBean implements Serializable {
    private static final long serialVersionUID = -3650592992410027409L;

    private String studentWorkId;
    private long userId;
    private String userName;
    private long handInTime;
    private double score;
    /**
     * An int flag rather than a boolean; its values are not interpreted in this class.
     */
    private int focusOn;
    private int schedule;

    /**
     * 待纠错题数量
     */
    private int emendTopicNum;

    /**
     * 已纠错题数量
     */
    private int haveEmendTopicNum;

    /**
     * 已纠对题数量
     */
    private int emendTopicCorrectNum;

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getHandInTime() {
        return handInTime;
    }

    public void setHandInTime(long handInTime) {
        this.handInTime = handInTime;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getFocusOn() {
        return focusOn;
    }

    public void setFocusOn(int focusOn) {
        this.focusOn = focusOn;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public int getEmendTopicNum() {
        return emendTopicNum;
    }

    public void setEmendTopicNum(int emendTopicNum) {
        this.emendTopicNum = emendTopicNum;
    }

    public int getHaveEmendTopicNum() {
        return haveEmendTopicNum;
    }

    public void setHaveEmendTopicNum(int haveEmendTopicNum) {
        this.haveEmendTopicNum = haveEmendTopicNum;
    }

    public int getEmendTopicCorrectNum() {
        return emendTopicCorrectNum;
    }

    public void setEmendTopicCorrectNum(int emendTopicCorrectNum) {
        this.emendTopicCorrectNum = emendTopicCorrectNum;
    }

    /**
     * @return true: 需要纠错，但是没有纠错
     */
    public boolean isUnEmend() {
        // Only emendTopicNum is checked. For example, 2 pending and 5 done gives true, while zero
        // or a negative count gives false.
        return emendTopicNum > 0;
    }

    /**
     * @return true: 没有待纠错题且已有纠错题
     */
    public boolean isHaveEmend() {
        // Never true when isUnEmend is true. For example, 0 pending and 3 done gives true, 0
        // pending and 0 done gives false, and any positive pending count gives false whatever the
        // done count. emendTopicCorrectNum plays no part.
        return emendTopicNum <= 0 && haveEmendTopicNum > 0;
    }
}
