/*
 * Serializable record of one work's data: string ids, long timestamps and ids, int counters and
 * states, a float score and an int total score. Every member is a plain getter or setter except
 * isNoHandExam, which derives a flag from workMode and handInType. Unset numeric fields read 0,
 * while the strings and the boxed id read null.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;

public class HomeWorkStatics implements Serializable {

    /**
     * Java serialization compares this fixed id when reading, so keep it unchanged while stored or
     * passed instances must still read back after compatible field edits.
     */
    private static final long serialVersionUID = 2208647916188582441L;

    private int workVersion;

    private int openState;
    private long handInTime;

    private int emendFinishNum;

    /**
     * studentWorkId and workId are strings, while studentId is a long.
     */
    private String studentWorkId;
    private String contentUrl;

    private int unEmendNum;
    private int delayState;
    private int state;
    /**
     * score is a float and totalScore an int, so only score can hold fractional values.
     */
    private float score;
    private int schedule;
    private int wrongNum;
    private long updateTime;
    private long studentId;

    private String workId;
    private int topicNum;
    private int workFlag;
    private long createTime;
    private int totalScore;
    private String name;
    private int proofreadState;
    private int scoreForm;
    private int workMode;
    /**
     * id is a boxed Long, so unlike the other numbers it is null until set; unboxing it into a
     * long then throws NullPointerException.
     */
    private Long id;

    //无需提交标记字段 当workMode=2 并且 handInType=1 时 为无需提交的作业
    private int handInType;

    /**
     * 是否为无需提交的作业
     *
     * @return true 无需提交
     */
    public boolean isNoHandExam() {
        // Both conditions must hold: workMode 2 with handInType 1 gives true, while workMode 2
        // with handInType 0, or workMode 1 with handInType 1, gives false.
        return workMode == 2 && handInType == 1;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public long getHandInTime() {
        return handInTime;
    }

    public void setHandInTime(long handInTime) {
        this.handInTime = handInTime;
    }

    public int getEmendFinishNum() {
        return emendFinishNum;
    }

    public void setEmendFinishNum(int emendFinishNum) {
        this.emendFinishNum = emendFinishNum;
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
        // Setters store values without any range check, so undefined states are kept exactly as
        // given.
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

    public Long getId() {
        // May return null, see the id field.
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getHandInType() {
        return handInType;
    }

    public void setHandInType(int handInType) {
        // Setting handInType to 1 alone does not make isNoHandExam true; workMode must also be 2.
        this.handInType = handInType;
    }
}
