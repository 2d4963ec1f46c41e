/*
 * Serializable pairing of a teacher's id and name with a list of SetSelectedObjectBean.TargetsBean
 * entries, all stored and returned unchanged.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class SelectedTeacher implements Serializable {
    /**
     * Null until set. The list is kept by reference, so changes to the passed list show here.
     */
    private List<SetSelectedObjectBean.TargetsBean> targets;
    private long teacherId;
    private String teacherName;

    public List<SetSelectedObjectBean.TargetsBean> getTargets() {
        return targets;
    }

    public void setTargets(List<SetSelectedObjectBean.TargetsBean> targets) {
        this.targets = targets;
    }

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
}
