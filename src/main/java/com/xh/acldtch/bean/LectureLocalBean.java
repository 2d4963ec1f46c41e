/*
 * Holds one lecture's ids, the question id it carries, its length, url, path, public type,
 * creation time, creator name, school and name. Every numeric field is boxed.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "LectureLocal"; the columns and accessors are the ones LectureLocalBeanDao reads and writes.
 */
public class LectureLocalBean {
    /**
     * id and lectureId are separate: id is a Long, lectureId a String, and setting one never
     * touches the other.
     */
    private Long id;
    private String lectureId;
    /**
     * Boxed, so null when unset. Reading it into a long unboxes it and throws NullPointerException
     * on null, as do lectureLength, publicType, createTime and schoolId.
     */
    private Long createUserId;
    private String questionId;
    private Integer lectureLength;
    private String lectureUrl;
    /**
     * lectureUrl and lecturePath are two independent Strings; the bean keeps both as given and
     * derives neither from the other.
     */
    private String lecturePath;
    private Integer publicType;
    private Long createTime;
    private String userName;
    /**
     * An Integer here, while createUserId is a Long, so the two can't be compared without a
     * conversion.
     */
    private Integer schoolId;
    private String schoolName;
    private String lectureName;

    public LectureLocalBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getLectureLength() {
        return lectureLength;
    }

    public void setLectureLength(Integer lectureLength) {
        this.lectureLength = lectureLength;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String lectureUrl) {
        this.lectureUrl = lectureUrl;
    }

    public String getLecturePath() {
        return lecturePath;
    }

    public void setLecturePath(String lecturePath) {
        this.lecturePath = lecturePath;
    }

    public Integer getPublicType() {
        return publicType;
    }

    public void setPublicType(Integer publicType) {
        this.publicType = publicType;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }
}
