/*
 * Holds a group's id, name and school id with a common value, and every field is boxed.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "GroupCommon"; the columns and accessors are the ones GroupCommonBeanDao reads and writes.
 */
public class GroupCommonBean {
    private Long id;
    private Long groupId;
    private String groupName;
    private Long schoolId;
    /**
     * An Integer, not an int, so it may be null. Unboxing a null into an int throws
     * NullPointerException, and the same holds for the Long ids above.
     */
    private Integer common;

    public GroupCommonBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getCommon() {
        return common;
    }

    public void setCommon(Integer common) {
        this.common = common;
    }
}
