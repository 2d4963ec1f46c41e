/*
 * Holds one student's result on a paper: whether the answer is open, the hand-in state and time,
 * the student number, name, lectureNum and selfScore. The accessors are plain, so the language
 * defaults apply to any field left unset.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class StuPaperPerformance implements Serializable {
    /**
     * The boolean getter is named isOpenAnswerState, following the JavaBean rule for boolean
     * properties.
     */
    private boolean openAnswerState;
    private int handIn;
    /**
     * The student number and lectureNum are strings, so leading zeros or letters are kept as
     * given.
     */
    private String studentNo;
    private String userName;
    /**
     * An int, unlike the long time fields in other beans here; it reads 0 until set.
     */
    private int handInTime;
    private String lectureNum;
    private int selfScore;

    public boolean isOpenAnswerState() {
        return openAnswerState;
    }

    public void setOpenAnswerState(boolean openAnswerState) {
        this.openAnswerState = openAnswerState;
    }

    public int getHandIn() {
        return handIn;
    }

    public void setHandIn(int handIn) {
        this.handIn = handIn;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getHandInTime() {
        return handInTime;
    }

    public void setHandInTime(int handInTime) {
        this.handInTime = handInTime;
    }

    public String getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(String lectureNum) {
        this.lectureNum = lectureNum;
    }

    public int getSelfScore() {
        return selfScore;
    }

    public void setSelfScore(int selfScore) {
        this.selfScore = selfScore;
    }
}
