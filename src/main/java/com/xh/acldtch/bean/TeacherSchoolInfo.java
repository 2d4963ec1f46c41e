/*
 * Gathers one teacher's user, class and school fields in a single mutable holder: it is built
 * empty and filled field by field, and each getter returns exactly what the matching setter last
 * stored, with nothing derived or checked.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "TeacherSchoolInfo"; the columns and accessors are the ones TeacherSchoolInfoDao reads and writes.
 */
public class TeacherSchoolInfo {
    /**
     * The only boxed id, so it can be null, while userId and schoolId are primitives that read 0
     * when unset.
     */
    private Long clazzId;
    private String avatar;
    private long userId;
    /**
     * Stored as given; no format check is made.
     */
    private String mobile;
    /**
     * Kept as text; this class never parses it into a number.
     */
    private String versionStr;
    private String userName;
    /**
     * A single String; nothing here splits it into separate entries.
     */
    private String roles;
    private String clazzName;
    /**
     * Plain ints with no range check, 0 until set.
     */
    private int enrollYear;
    private int grade;
    private long schoolId;
    private String schoolName;
    /**
     * Free text; nothing here ties it to the other fields.
     */
    private String subject;

    public TeacherSchoolInfo() {
    }

    public Long getClazzId() {
        return clazzId;
    }

    public void setClazzId(Long clazzId) {
        this.clazzId = clazzId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVersionStr() {
        return versionStr;
    }

    public void setVersionStr(String versionStr) {
        this.versionStr = versionStr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public int getEnrollYear() {
        return enrollYear;
    }

    public void setEnrollYear(int enrollYear) {
        this.enrollYear = enrollYear;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
