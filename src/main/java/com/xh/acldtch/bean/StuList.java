/*
 * Holds one row as a mutable field holder with no logic; fields not set keep their defaults, which
 * is null for the boxed ids and the name and 0 for the primitive longs.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "StuList"; the columns and accessors are the ones StuListDao reads and writes.
 */
public class StuList {
    /**
     * Boxed Long, so it is null on a freshly built row until set.
     */
    private Long id;
    private Long studentId;
    private String studentName;
    /**
     * Both group ids are primitive, so an unset one reads as 0, never null.
     */
    private long belongGroupId;
    private long sourceGroupId;
    /**
     * Primitive like the group ids, so 0 until set.
     */
    private long schoolId;

    public StuList() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public long getBelongGroupId() {
        return belongGroupId;
    }

    public void setBelongGroupId(long belongGroupId) {
        this.belongGroupId = belongGroupId;
    }

    public long getSourceGroupId() {
        return sourceGroupId;
    }

    public void setSourceGroupId(long sourceGroupId) {
        this.sourceGroupId = sourceGroupId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
