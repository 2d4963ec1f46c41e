/*
 * Plain mutable record for one lecture. It holds creator, URL, length and watch figures plus two
 * lists of WatchInfoBean entries, each field reached through a matching getter and setter. Nothing
 * validates input, and the list setters and getters keep and return the caller's list reference
 * rather than a copy.
 */
package com.xh.acldtch.bean;

import java.util.List;

public class WorkLectureInfo {
    /**
     * A primitive long, so an unset time reads as 0, not null.
     */
    private long createTime;
    private String createUserId;
    private String userName;
    /**
     * Stored apart from the haveWatch list, and nothing here keeps it equal to that list's size,
     * so update both together.
     */
    private int haveWatchNum;
    private String lectureId;
    private String lectureUrl;
    private int lectureLength;
    private int publicType;
    private String questionId;
    private int studentTotalNum;
    private int totalPlayTimes;
    /**
     * Both lists stay null until set, and edits made through a returned list change this object's
     * data.
     */
    private List<WatchInfoBean> haveWatch;
    private List<WatchInfoBean> unWatch;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getHaveWatchNum() {
        return haveWatchNum;
    }

    public void setHaveWatchNum(int haveWatchNum) {
        this.haveWatchNum = haveWatchNum;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String lectureUrl) {
        this.lectureUrl = lectureUrl;
    }

    public int getLectureLength() {
        return lectureLength;
    }

    public void setLectureLength(int lectureLength) {
        this.lectureLength = lectureLength;
    }

    public int getPublicType() {
        return publicType;
    }

    public void setPublicType(int publicType) {
        this.publicType = publicType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getStudentTotalNum() {
        return studentTotalNum;
    }

    public void setStudentTotalNum(int studentTotalNum) {
        this.studentTotalNum = studentTotalNum;
    }

    public int getTotalPlayTimes() {
        return totalPlayTimes;
    }

    public void setTotalPlayTimes(int totalPlayTimes) {
        this.totalPlayTimes = totalPlayTimes;
    }

    public List<WatchInfoBean> getHaveWatch() {
        return haveWatch;
    }

    public void setHaveWatch(List<WatchInfoBean> haveWatch) {
        this.haveWatch = haveWatch;
    }

    public List<WatchInfoBean> getUnWatch() {
        return unWatch;
    }

    public void setUnWatch(List<WatchInfoBean> unWatch) {
        this.unWatch = unWatch;
    }
    /**
     * Declared after the other accessors, but it behaves like every other reference field and
     * stays null until setLectureName is called.
     */
    private String lectureName;
    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }




}
