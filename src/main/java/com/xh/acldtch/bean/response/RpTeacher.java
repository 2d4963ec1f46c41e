/*
 * Holds one teacher with a list of groups and a selection flag, all as plain mutable fields with
 * no logic.
 */
package com.xh.acldtch.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class RpTeacher implements Serializable {
    /**
     * Not transient, so it is serialized with the other fields; it is false on a new object.
     */
    private boolean select;
    private List<RpGroupStudent> groups;
    /**
     * Primitive long, so 0 until set, while groups stays null until a list is given.
     */
    private long teacherId;
    private String teacherName;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<RpGroupStudent> getGroups() {
        return groups;
    }

    public void setGroups(List<RpGroupStudent> groups) {
        this.groups = groups;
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
