/*
 * Holds one student's grade statistics in a class: user and class ids, average score, counts of
 * missed, delayed, corrected and help-seeking work, points, period, subject and student number. It
 * is serializable and has only getters and setters, with no derived values or checks. Only the
 * record id is a boxed Long, so it can be null. userId and classId are primitive and default to 0.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;

/**
 * Describe: 成绩表
 */
public class GradeTable implements Serializable {
    /**
     * Earlier serialized instances stay readable only while this value is unchanged.
     */
    private static final long serialVersionUID = 4460668407332001632L;

    /**
     * Null until set, and separate from userId.
     */
    private Long id;

    private long userId;//用户ID
    private long classId;//班级ID
    /**
     * A float stored as given. No rounding or range check is applied here.
     */
    private float avgScore;//作业平均分

    private int missingTimes;//漏做次数
    private int delayTimes;//拖延次数
    private int integral;//积分
    private int checkWrongScore;//订正分
    private int emendTimes;//被改次数
    private String userName;//用户名称

    private int forHelpTimes;//求助次数

    /**
     * period and subject are plain int codes stored without any range check.
     */
    private int period;//学段

    private int subject;//科目

    /**
     * Stored independently of checkWrongScore and emendTimes. No relation between them is
     * enforced.
     */
    private int correctCount;//订正题的数量

    /**
     * A String, so leading zeros and non-digit characters are kept as given.
     */
    private String studentNo;//学号

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getMissingTimes() {
        return missingTimes;
    }

    public void setMissingTimes(int missingTimes) {
        this.missingTimes = missingTimes;
    }

    public int getDelayTimes() {
        return delayTimes;
    }

    public void setDelayTimes(int delayTimes) {
        this.delayTimes = delayTimes;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCheckWrongScore() {
        return checkWrongScore;
    }

    public void setCheckWrongScore(int checkWrongScore) {
        this.checkWrongScore = checkWrongScore;
    }

    public int getEmendTimes() {
        return emendTimes;
    }

    public void setEmendTimes(int emendTimes) {
        this.emendTimes = emendTimes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getForHelpTimes() {
        return forHelpTimes;
    }

    public void setForHelpTimes(int forHelpTimes) {
        this.forHelpTimes = forHelpTimes;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }
}
