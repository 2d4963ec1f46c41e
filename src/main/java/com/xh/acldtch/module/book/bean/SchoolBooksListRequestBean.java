/*
 * Serializable request body asking for a school's books, filtered by a subject int and a user id.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class SchoolBooksListRequestBean implements Serializable {
    private long schoolId;
    /**
     * subject is a plain int, while schoolId and userId are longs; each reads 0 until it is set.
     */
    private int subject;
    private long userId;

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
