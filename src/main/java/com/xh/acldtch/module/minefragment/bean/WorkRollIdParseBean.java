/*
 * Holds a work volume id with its creation time; both default to null and 0 until their setters
 * run.
 */
package com.xh.acldtch.module.minefragment.bean;

public class WorkRollIdParseBean {
    private String workVolumeId;
    /**
     * A primitive long, so an unset time reads as 0 rather than null.
     */
    private long createTime;

    public String getWorkVolumeId() {
        return workVolumeId;
    }

    public void setWorkVolumeId(String workVolumeId) {
        this.workVolumeId = workVolumeId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
