/*
 * Serializable request carrying student ids, a control type and a time window. It can be built
 * empty and filled through the setters, or filled at once by the four-argument constructor, which
 * assigns the fields directly.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body; the fields its callers set.
 */
public class ConflictStudentReq implements Serializable {
    /**
     * The constructor and setter keep the passed list by reference rather than copying it.
     */
    private List<Long> studentIds;
    private int controlType;
    /**
     * Start and end are independent longs; nothing here checks that the start comes before the
     * end.
     */
    private long checkStartTime;
    private long endTime;

    public ConflictStudentReq() {
    }

    public ConflictStudentReq(List<Long> studentIds, int controlType, long checkStartTime, long endTime) {
        this.studentIds = studentIds;
        this.controlType = controlType;
        this.checkStartTime = checkStartTime;
        this.endTime = endTime;
    }

    public List<Long> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(List<Long> studentIds) {
        this.studentIds = studentIds;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public long getCheckStartTime() {
        return checkStartTime;
    }

    public void setCheckStartTime(long checkStartTime) {
        this.checkStartTime = checkStartTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
