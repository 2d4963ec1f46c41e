/*
 * Carries a teacher id, a period and a subject as one serializable value. The accessors only store
 * and return the fields, and since all three are primitives each reads 0 until set.
 */
package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class GetStudentSetReqBean implements Serializable {
    private long teacherId;
    private int period;
    private int subject;

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }
}
