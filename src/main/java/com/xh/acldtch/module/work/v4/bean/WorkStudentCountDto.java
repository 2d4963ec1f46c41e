package com.xh.acldtch.module.work.v4.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class WorkStudentCountDto implements Serializable {
    private String groupId;
    private String studentCount;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }
}
