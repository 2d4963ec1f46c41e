/*
 * Names the teacher, by id and name, and the work volume id that a collect request sends. Setters
 * assign the values as given, with no validation.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class CollectWorkRollReqBean implements Serializable {
    private long teacherId;
    private String teacherName;
    /**
     * A string id, so null is kept as null rather than replaced by a default.
     */
    private String workVolumeId;

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getWorkVolumeId() {
        return workVolumeId;
    }

    public void setWorkVolumeId(String workVolumeId) {
        this.workVolumeId = workVolumeId;
    }
}
