/*
 * Names a user id and a group id. The group id is a boxed Long, so it can be null, while an unset
 * user id reads as 0.
 */
package com.xh.acldtch.module.minefragment.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class DeleteClassReqBean implements Serializable {
    private long userId;
    private Long groupId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
