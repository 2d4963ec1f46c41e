/*
 * Serializable carrier with the same fields as HomeWorkStatics except id and handInType, and with
 * no derived methods, so it cannot answer isNoHandExam. Every member is a plain getter or setter.
 * Until set, numbers read 0 and strings read null.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;

public class HomeWorkStaticsDTO implements Serializable {

    /**
     * Own fixed serial id, separate from HomeWorkStatics; keep it stable so that previously
     * serialized instances still deserialize after compatible edits.
     */
    private static final long serialVersionUID = -810057373840463421L;
    private String contentUrl;
    private String studentWorkId;
    private String workId;
    private String name;

    /**
     * These three timestamps are plain longs with no conversion here, so their unit is whatever
     * the code that sets them uses.
     */
    private long createTime;
    private long updateTime;
    private long handInTime;
    private long studentId;

    private int unEmendNum;
    /**
     * score is a float while totalScore is an int, so only score can carry fractional values.
     */
    private float score;
    private int schedule;
    private int topicNum;
    private int wrongNum;
    private int workFlag;
    private int delayState;
    private int workVersion;
    private int state;
    private int emendFinishNum;
    private int totalScore;
    private int proofreadState;
    private int scoreForm;
    /**
     * workMode is present but handInType is not, so a HomeWorkStatics filled only from these
     * fields keeps handInType at 0 and its isNoHandExam returns false.
     */
    private int workMode;
    private int openState;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getEmendFinishNum() {
        return emendFinishNum;
    }

    public void setEmendFinishNum(int emendFinishNum) {
        this.emendFinishNum = emendFinishNum;
    }

    public long getHandInTime() {
        return handInTime;
    }

    public void setHandInTime(long handInTime) {
        this.handInTime = handInTime;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public int getWorkVersion() {
        return workVersion;
    }

    public void setWorkVersion(int workVersion) {
        this.workVersion = workVersion;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getUnEmendNum() {
        return unEmendNum;
    }

    public void setUnEmendNum(int unEmendNum) {
        this.unEmendNum = unEmendNum;
    }

    public int getDelayState() {
        return delayState;
    }

    public void setDelayState(int delayState) {
        // Setters store whatever they are given; no state or count is validated.
        this.delayState = delayState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        // schedule is stored as received, with no bounds applied here.
        this.schedule = schedule;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getProofreadState() {
        return proofreadState;
    }

    public void setProofreadState(int proofreadState) {
        this.proofreadState = proofreadState;
    }

    public int getScoreForm() {
        return scoreForm;
    }

    public void setScoreForm(int scoreForm) {
        this.scoreForm = scoreForm;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }
}
