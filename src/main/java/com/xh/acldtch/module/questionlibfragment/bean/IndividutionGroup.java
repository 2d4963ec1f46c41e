/*
 * Serializable group record of an id, a name, a grade string, a count and a list of
 * IndividutionStu entries. Each is passed through its accessors unchanged.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class IndividutionGroup implements Serializable {
    private long groupId;
    private String groupName;
    private String groupGrade;
    /**
     * Stored on its own rather than recomputed from the student list, so it can differ from that
     * list's size.
     */
    private int allDoCount;
    /**
     * Null until set; the setter keeps the caller's list by reference.
     */
    private List<IndividutionStu> individutionStus;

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

    public String getGroupGrade() {
        return groupGrade;
    }

    public void setGroupGrade(String groupGrade) {
        this.groupGrade = groupGrade;
    }

    public int getAllDoCount() {
        return allDoCount;
    }

    public void setAllDoCount(int allDoCount) {
        this.allDoCount = allDoCount;
    }

    public List<IndividutionStu> getIndividutionStus() {
        return individutionStus;
    }

    public void setIndividutionStus(List<IndividutionStu> individutionStus) {
        this.individutionStus = individutionStus;
    }
}
