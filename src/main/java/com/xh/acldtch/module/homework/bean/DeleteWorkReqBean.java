/*
 * Groups the ids a delete request carries: one student id, a work id, an int named disorder and a
 * list of user ids. Fields are assigned as given.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body; the fields its callers set.
 */
public class DeleteWorkReqBean implements Serializable {
    private long studentId;
    private String workId;
    private int disorder;
    /**
     * The elements are boxed Long, so the list may hold nulls. It is stored by reference, so later
     * changes to the caller's list show here.
     */
    private List<Long> userIds;

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getDisorder() {
        return disorder;
    }

    public void setDisorder(int disorder) {
        this.disorder = disorder;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Long> userIds) {
        this.userIds = userIds;
    }
}
