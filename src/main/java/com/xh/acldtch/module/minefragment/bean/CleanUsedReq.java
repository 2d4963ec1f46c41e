/*
 * Carries a teacher id, an exam id and a user id. It can be built empty and filled through the
 * setters, or built at once with all three values.
 */
package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class CleanUsedReq implements Serializable {
    private long teacherId;
    private long examId;
    private long userId;

    public CleanUsedReq() {
    }

    /**
     * The arguments are taken in the order teacherId, examId, userId. All three are long, so
     * passing two of them in swapped order still compiles.
     */
    public CleanUsedReq(long teacherId, long examId, long userId) {
        this.teacherId = teacherId;
        this.examId = examId;
        this.userId = userId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
