/*
 * Mutable request holder pairing a user id with a version number; both are primitive longs, so any
 * field a constructor leaves unset reads as 0.
 */
package com.xh.acldtch.module.minefragment.bean;

public class GetUserInfoReqBean {

    private long userId;
    private long version;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public GetUserInfoReqBean(long userId, long version) {
        this.userId = userId;
        this.version = version;
    }

    /**
     * Leaves version at 0.
     */
    public GetUserInfoReqBean(long userId) {
        this.userId = userId;
    }

    public GetUserInfoReqBean() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
