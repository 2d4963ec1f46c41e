package com.xh.acldtch.module.work.v4.bean;

import java.io.Serializable;
/**
 * One class of the work's student-count answer: the class's group id and its student count, as
 * numbers the callers round.
 */
public class WorkStudentCountDto implements Serializable {
    private double groupId;
    private float studentCount;

    public double getGroupId() {
        return groupId;
    }

    public void setGroupId(double groupId) {
        this.groupId = groupId;
    }

    public float getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(float studentCount) {
        this.studentCount = studentCount;
    }
}
