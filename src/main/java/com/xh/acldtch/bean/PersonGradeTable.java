/*
 * Holds one student's record for one assignment (score, grade, correction counters, open and delay
 * flags, submission times and identifiers) as a serializable bean with a getter and setter per
 * field and no logic of its own. Values are only stored and returned. Nothing here checks ranges
 * or keeps the counters consistent with each other, so callers must set related fields together.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;

public class PersonGradeTable  implements Serializable {

    /**
     * These are the values that state is compared against for normal (1) and deleted (2) records.
     * A freshly constructed bean has state 0, which matches neither constant.
     */
    public static int STATE_NORMAL = 1;
    public static int STATE_DELETE = 2;//作业已删除

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field types stay compatible. Changing it makes previously serialized objects fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8096663641811309927L;
    /**
     * studentId and teacherId are primitive longs, so an id that was never set reads as 0 rather
     * than null.
     */
    private long    studentId;
    private int     delayState;//学生是否可以再延期
    private int     emendFinishNum;//批改完成数量
    private String  name;
    private int     openState;//是否被打开
    /**
     * score is a float while totalScore is an int, so fractional marks are kept only in this
     * field. Any comparison between the two mixes float and int arithmetic.
     */
    private float   score;//对应现在修改实体分数字段
    /**
     * Because state defaults to 0, an unpopulated bean looks like the transitional state described
     * here rather than the normal state 1.
     */
    private int     state;//0  作业处于撤回制前一分钟内，作业可以由未提交转到已下发，但这时学生端已经看不到作业了  1正常 2已删除
    private String  studentWorkId;//是现在workid字段
    private int     topicNum;//小题都打开了能看到批改的步骤则为0 一旦有一个没有打开则会有打开步骤
    private int     unEmendNum;//未批改数量（不包括已提交和已延期的）
    /**
     * updateTime and handInTime are raw longs with no conversion in this class, so they come back
     * in whatever unit the producer used.
     */
    private long    updateTime;//最后提交时间
    private String  workId;
    private int     wrongNum;//错题数量
    private String  contentUrl;//作业内容

    private long  handInTime;//提交时间
    private int   schedule;//批改进度
    private int   workFlag;//是否批注过-0默认 1已批注 2已订正
    private int   grade;//成绩等级分数
    private long  teacherId;//老师id
    private int   workVersion;
    private int   totalScore;//作业总分
    private int  proofreadState;//当前的批改方式：手动批改或自动批改或无评分
    /**
     * A new instance has scoreForm 0, which lies outside the listed 1 to 3 codes, so readers must
     * handle an unset value.
     */
    private int  scoreForm;//评分方式： 1-分数 2-评级 3-分级

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getDelayState() {
        return delayState;
    }

    public void setDelayState(int delayState) {
        this.delayState = delayState;
    }

    public int getEmendFinishNum() {
        return emendFinishNum;
    }

    public void setEmendFinishNum(int emendFinishNum) {
        this.emendFinishNum = emendFinishNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getUnEmendNum() {
        return unEmendNum;
    }

    public void setUnEmendNum(int unEmendNum) {
        this.unEmendNum = unEmendNum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public long getHandInTime() {
        return handInTime;
    }

    public void setHandInTime(long handInTime) {
        this.handInTime = handInTime;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getWorkVersion() {
        return workVersion;
    }

    public void setWorkVersion(int workVersion) {
        this.workVersion = workVersion;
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

    /**
     * Returns the class-wide serialization id; it is static and says nothing about any instance's
     * data.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
