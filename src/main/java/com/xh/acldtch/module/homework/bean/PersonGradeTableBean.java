/*
 * Carries a student id, subject, period, time and teacher id as one serializable value. Each
 * accessor only stores or returns its field.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class PersonGradeTableBean implements Serializable {
    private long studentId;
    private int subject;
    private int period;
    /**
     * A long whose unit is not fixed in this class. Like every field here it is a primitive, so it
     * reads 0 until set.
     */
    private long time;
    private long teacherId;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }
}
