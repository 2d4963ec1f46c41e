/*
 * Plain request bean holding a teacher id and a work volume id, with getters and setters that
 * apply no checks.
 */
package com.xh.acldtch.module.workroll.bean;

public class CancelCollectWorkRollReqBean {

    /**
     * 教师id
     */
    private Long teacherId;

    private String workVolumeId;

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }

    public String getWorkVolumeId() {
        return workVolumeId;
    }

    public void setWorkVolumeId(String workVolumeId) {
        this.workVolumeId = workVolumeId;
    }
}
