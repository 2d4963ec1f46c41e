/*
 * Describes one member change with a class id, name, user id and school id. CreateClassNameReqBean
 * carries a list of these as its joined members.
 */
package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
/**
 * Bean; the fields its callers read and write.
 */
public class AddorDeleteBean implements Serializable {
    /**
     * classId and userId are boxed Long and may be null, while schoolId is a primitive that reads
     * 0 when unset.
     */
    private Long classId;
    private String name;
    private Long userId;
    private long schoolId;

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
