/*
 * Carries one student's result for a single homework assignment: identity (user, work, group,
 * studentWorkId), score and level, hand-in and cost time, correction progress counts, ranks,
 * attitude ratings, and a selection flag. Most members are plain accessors. A few derive booleans
 * from integer codes (isExamAbsent, isRedo, isOffline, isCorrected). A few getters replace null
 * strings with empty ones so display code can use them directly. No method depends on another
 * being called first, and no setter validates its input.
 */
package com.xh.acldtch.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 学生对于此次作业的统计
 */
public class StudentWorkStatistic implements Serializable {
    private static final long serialVersionUID = -8518021321867552652L;
    
    //延迟状态：1：正常 2：已超期
    public static final int DELAY_STATE_NORMAL = 1;
    public static final int DELAY_STATE_OVERDUE = 2;

    /**
     * userName and workId start as empty strings, so they stay non-null unless a setter or
     * deserializer explicitly stores null.
     */
    private String userName = "";
    private long userId;
    private String workId = "";
    private long groupId;
    private int state;
    private long updateTime;    //状态更新时间

    private float score;
    private String level;//等级
    private float selfScore;
    private long handInTime;
    /**
     * Grading progress code read by isCorrected; see that method for which codes count as done.
     */
    private int schedule;       //批阅进度
    private int correctState; //订正状态
    private long costTime;
    private int emendTopicNum;      //订正题量
    private int haveEmendTopicNum;  //已订正题量
    private int checkWrongScore; //检查订正分
    private int emendTopicCorrectNum; //已批改订正题量
    private int wrongNum; //错误题量
    private int forHelpTimes; //错题求助次数
    private int delayState; //延迟状态：1：正常 2：已超期
    /**
     * id, lateHandIn and scoreForm are boxed types and can be null, unlike the primitive fields
     * which default to 0 or false; unboxing them in a caller without a check throws
     * NullPointerException.
     */
    private Long id;
    private Boolean lateHandIn;//是否是迟交
    /**
     * Defaults to 0, so isRedo reports false until a value of 1 is stored.
     */
    private int redo = 0;//是否允许重做
    private int haveSeen; //已查看
    private int groupType;      //组长，成员
    private String studentNo;
    private int schoolRank;
    private int totalRank;
    private String learnAttitude;
    private int learnAttitudeNo;
    private String checkAttitude;
    private int checkAttitudeNo;

    private Integer scoreForm;
    private int number;
    private int focusOn;
    private boolean isCheck;//是否选中
    private int hasEmended;
    private int handInType;
    private int assignWay;//作业发送方式（2离线作业）
    private String studentWorkId;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
    
    public int getCheckWrongScore() {
        return this.checkWrongScore;
    }
    
    public void setCheckWrongScore(int checkWrongScore) {
        this.checkWrongScore = checkWrongScore;
    }
    
    public int getCorrectState() {
        return this.correctState;
    }
    
    public void setCorrectState(int correctState) {
        this.correctState = correctState;
    }

    public long getCostTime() {
        return this.costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }
    
    public int getEmendTopicNum() {
        return this.emendTopicNum;
    }
    
    public void setEmendTopicNum(int emendTopicNum) {
        this.emendTopicNum = emendTopicNum;
    }

    public int getDelayState() {
        return this.delayState;
    }
    
    public void setDelayState(int delayState) {
        this.delayState = delayState;
    }
    
    public int getForHelpTimes() {
        return this.forHelpTimes;
    }
    
    public void setForHelpTimes(int forHelpTimes) {
        this.forHelpTimes = forHelpTimes;
    }

    public long getHandInTime() {
        return this.handInTime;
    }

    public void setHandInTime(long handInTime) {
        this.handInTime = handInTime;
    }
    
    public int getHaveEmendTopicNum() {
        return this.haveEmendTopicNum;
    }
    
    public void setHaveEmendTopicNum(int haveEmendTopicNum) {
        this.haveEmendTopicNum = haveEmendTopicNum;
    }
    
    public int getEmendTopicCorrectNum() {
        return this.emendTopicCorrectNum;
    }
    
    public void setEmendTopicCorrectNum(int emendTopicCorrectNum) {
        this.emendTopicCorrectNum = emendTopicCorrectNum;
    }
    
    public int getHaveSeen() {
        return this.haveSeen;
    }
    
    public void setHaveSeen(int haveSeen) {
        this.haveSeen = haveSeen;
    }

    public int getSchedule() {
        return this.schedule;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getUserName() {
        // Null is mapped to an empty string here, so callers may concatenate or display the name
        // without a null check; the stored field itself is left unchanged.
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public void setWrongNum(int wrongNum) {
        this.wrongNum = wrongNum;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStudentNo() {
        // Same null-to-empty mapping as getUserName; studentNo has no initializer, so this getter
        // returns an empty string until a number is set.
        return studentNo == null ? "" : studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public float getSelfScore() {
        return selfScore;
    }

    public void setSelfScore(float selfScore) {
        this.selfScore = selfScore;
    }

    public String getLearnAttitude() {
        return learnAttitude;
    }

    public void setLearnAttitude(String learnAttitude) {
        this.learnAttitude = learnAttitude;
    }

    public int getLearnAttitudeNo() {
        return learnAttitudeNo;
    }

    public void setLearnAttitudeNo(int learnAttitudeNo) {
        this.learnAttitudeNo = learnAttitudeNo;
    }

    public String getCheckAttitude() {
        return checkAttitude;
    }

    public void setCheckAttitude(String checkAttitude) {
        this.checkAttitude = checkAttitude;
    }

    public int getCheckAttitudeNo() {
        return checkAttitudeNo;
    }

    public void setCheckAttitudeNo(int checkAttitudeNo) {
        this.checkAttitudeNo = checkAttitudeNo;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getFocusOn() {
        return focusOn;
    }

    public void setFocusOn(int focusOn) {
        this.focusOn = focusOn;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Integer getScoreForm() {
        return scoreForm;
    }

    public void setScoreForm(Integer scoreForm) {
        this.scoreForm = scoreForm;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getSchoolRank() {
        return schoolRank;
    }

    public void setSchoolRank(int schoolRank) {
        this.schoolRank = schoolRank;
    }

    public int getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(int totalRank) {
        this.totalRank = totalRank;
    }

    public int getHandInType() {
        return handInType;
    }

    public void setHandInType(int handInType) {
        this.handInType = handInType;
    }

    public boolean isExamAbsent() {
        // A handInType of 1 marks the exam as absent; any other value, including the default 0,
        // returns false.
        return handInType == 1;
    }

    public boolean isRedo() {
        return redo == 1;
    }

    public int getRedo() {
        return redo;
    }

    public void setRedo(int redo) {
        this.redo = redo;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Unlike getLevel, which returns the raw value, this returns an empty string for both a null
     * and an empty level, so it is the one to use for display.
     */
    public String getLevelShow(){
        return TextUtils.isEmpty(level) ? "" : level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    //作业发送方式（2离线作业）
    public int getAssignWay() {
        return assignWay;
    }

    public void setAssignWay(int assignWay) {
        this.assignWay = assignWay;
    }

    //是否为离线作业
    public boolean isOffline(){
        // Only the exact code 2 counts as offline; 0 or any other assignWay value returns false.
        return 2 == assignWay;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public Boolean getLateHandIn() {
        // Returns the boxed value as stored, which is null when lateness was never set.
        return lateHandIn;
    }

    public void setLateHandIn(Boolean lateHandIn) {
        this.lateHandIn = lateHandIn;
    }

    public int getHasEmended() {
        return hasEmended;
    }

    public void setHasEmended(int hasEmended) {
        this.hasEmended = hasEmended;
    }

    public boolean isCorrected() {
        // Treats schedule codes 0, 1, 2 and 4 as not corrected and every other value as corrected;
        // for example 3 or 5 gives true, 4 gives false, and a negative code also gives true. A new
        // not-corrected code must be added to this list, or it will report true.
        return schedule != 0 && schedule != 1 && schedule != 2 && schedule != 4;
    }

}
