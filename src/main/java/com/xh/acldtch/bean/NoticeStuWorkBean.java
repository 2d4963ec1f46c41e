/*
 * Holds an urge type, a work id, a push message, a set of student ids, a work mode and a single
 * student id.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * Body of the request that urges students to hand in a work.
 */
public class NoticeStuWorkBean implements Serializable {
    private int urgeType;
    private String workId;
    private String pushMsg;
    /**
     * The constructor and setter store the given Set itself, so later changes to that Set show
     * here. It is null unless set.
     */
    private Set<Long> stuIds;
    private int workMode;
    /**
     * A single String alongside the Long set; the bean keeps both and links neither to the other.
     */
    private String stuId;

    public NoticeStuWorkBean() {
    }

    /**
     * Parameters follow declaration order. urgeType and workMode are both ints, so swapping them
     * compiles unnoticed.
     */
    public NoticeStuWorkBean(int urgeType, String workId, String pushMsg, Set<Long> stuIds, int workMode, String stuId) {
        this.urgeType = urgeType;
        this.workId = workId;
        this.pushMsg = pushMsg;
        this.stuIds = stuIds;
        this.workMode = workMode;
        this.stuId = stuId;
    }

    public int getUrgeType() {
        return urgeType;
    }

    public void setUrgeType(int urgeType) {
        this.urgeType = urgeType;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public Set<Long> getStuIds() {
        return stuIds;
    }

    public void setStuIds(Set<Long> stuIds) {
        this.stuIds = stuIds;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }
}
