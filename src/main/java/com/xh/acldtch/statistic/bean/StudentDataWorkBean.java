/*
 * Holds one entry of a student's work list: its ids, name, state values and times, plus the
 * display fields monthTag, monthTagString, tagMonthState and position. Three checks read the
 * fields at call time. isExam compares workMode to 2, isSheetWork tests scanWorkId for emptiness,
 * and isWorkChecked returns the same field as getWorkChecked. Unlike the other statistics beans,
 * it does not implement Serializable.
 */
package com.xh.acldtch.statistic.bean;

import android.text.TextUtils;

/**
 * A work or exam of one student in the student statistics, as the server lists it (stored per
 * student); month header rows of the list use only the month fields.
 */
public class StudentDataWorkBean {
    /**
     * A boxed Long, so it can be null, unlike the primitive studentId, which reads 0 until set.
     */
    private Long id;
    private String workId;
    private String workName;
    private long studentId;
    /**
     * A single string kept beside the numeric studentId; the class neither parses it nor keeps the
     * two in step.
     */
    private String studentIds;
    private int workFlag;
    private int state;
    private long createTime;
    private long updateTime;
    private boolean workChecked;
    private String timeBelongTag;
    /**
     * Only whether this is empty matters to isSheetWork.
     */
    private String scanWorkId;
    /** 2 marks an exam. */
    private int workMode;
    /** 1 marks a month header row; not stored. */
    private int monthTag;
    private String monthTagString;
    private String tagMonthState;
    /**
     * A plain int, 0 until set; nothing here keeps it in step with the entry's index in any list.
     */
    private int position;

    /**
     * Every field starts at its default: null for objects, 0 for numbers and false for the flag.
     */
    public StudentDataWorkBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(String studentIds) {
        this.studentIds = studentIds;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getWorkChecked() {
        return workChecked;
    }

    public void setWorkChecked(boolean workChecked) {
        this.workChecked = workChecked;
    }

    public String getTimeBelongTag() {
        return timeBelongTag;
    }

    public void setTimeBelongTag(String timeBelongTag) {
        this.timeBelongTag = timeBelongTag;
    }

    public String getScanWorkId() {
        return scanWorkId;
    }

    public void setScanWorkId(String scanWorkId) {
        this.scanWorkId = scanWorkId;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getMonthTag() {
        return monthTag;
    }

    public void setMonthTag(int monthTag) {
        this.monthTag = monthTag;
    }

    public String getMonthTagString() {
        return monthTagString;
    }

    public void setMonthTagString(String monthTagString) {
        this.monthTagString = monthTagString;
    }

    public String getTagMonthState() {
        return tagMonthState;
    }

    public void setTagMonthState(String tagMonthState) {
        this.tagMonthState = tagMonthState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isWorkChecked() {
        return workChecked;
    }

    /**
     * Any other workMode, including an unset 0, counts as not an exam.
     */
    public boolean isExam() {
        return workMode == 2;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so a null scanWorkId reads as
     * no sheet work. Any non-empty text, even spaces, reads as one.
     */
    public boolean isSheetWork() {
        return !TextUtils.isEmpty(scanWorkId);
    }
}
