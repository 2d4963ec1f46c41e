/*
 * One student still to be corrected. HolidayWorkHelper reads a list of these from the server and
 * takes the first entry's userId as the student shown first.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class UnCorrectionStudentsBean implements Serializable {
    private long userId;
    private String userName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
