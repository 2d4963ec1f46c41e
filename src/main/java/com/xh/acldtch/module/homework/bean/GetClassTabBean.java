/*
 * Pairs a work id with a work mode as one serializable value. Both accessors store and return
 * their field unchanged, and an unset mode reads as 0.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class GetClassTabBean implements Serializable {
    private String workId;
    private int workMode;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }
}
