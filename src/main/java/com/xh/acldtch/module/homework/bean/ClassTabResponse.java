/*
 * Describes one group of a class as the server returns it: the group's id, name, flag and source
 * class. Its students come as nested UsersBean entries, each holding an id and a name. Accessors
 * only store and return fields, and the users list is held by reference.
 */
package com.xh.acldtch.module.homework.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer; the fields its callers read.
 */
public class ClassTabResponse implements Serializable {
    private long groupId;
    private String groupName;
    /**
     * An int flag whose values are not interpreted in this class; it reads 0 when absent.
     */
    private int groupFlag;
    private long fromClassId;
    /**
     * Null when the answer carries no users, so a null check must come before iterating.
     */
    private List<ClassTabResponse.UsersBean> users;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public long getFromClassId() {
        return fromClassId;
    }

    public void setFromClassId(long fromClassId) {
        this.fromClassId = fromClassId;
    }

    public List<ClassTabResponse.UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<ClassTabResponse.UsersBean> users) {
        this.users = users;
    }

    /**
     * A student of the class.
     */
    public static class UsersBean implements Serializable {
        /**
         * Primitive long, so an absent id reads as 0.
         */
        private long userId;
        private String userName;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
