/*
 * Holds one group row in memory with no behaviour beyond field access: a StuGroup is built empty,
 * filled through the setters and read back through the getters, so any field left unset keeps its
 * Java default.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "stuGroup"; the columns and accessors are the ones StuGroupDao reads and writes.
 */
public class StuGroup {
    /**
     * Boxed Long, so it is null until a value is set, unlike the primitive id fields below, which
     * start at 0.
     */
    private Long groupId;
    private String groupName;
    private String abbr;
    private String groupType;
    private String description;
    /**
     * Primitive boolean, so false until set; its getter is named getCustom, not isCustom, and
     * likewise getDeparted below.
     */
    private boolean custom;
    private long ownerId;
    private boolean departed;
    /**
     * Plain long with no logic attached; nothing in this class changes it on its own, so it holds
     * only what a caller stores.
     */
    private long version;
    private long parentId;

    public StuGroup() {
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

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public boolean getDeparted() {
        return departed;
    }

    public void setDeparted(boolean departed) {
        this.departed = departed;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
