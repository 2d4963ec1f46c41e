/*
 * Carries the filters of a question-statistics request: group ids, a teacher id, a work mode and
 * lists of work ids and stuwork fids, each with a plain getter and setter.
 */
package com.xh.acldtch.module.work.v4.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body; the fields its callers set.
 */
public class WorkQuestionStaticsRequest implements Serializable {
    /**
     * The three lists start null and are kept as given; teacherId and workMode are primitives that
     * read as 0 when never set.
     */
    private List<Integer> groupIds;
    private long teacherId;
    private int workMode;
    private List<String> workIds;
    private List<Long> stuworkFids;

    public List<Integer> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<Integer> groupIds) {
        this.groupIds = groupIds;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public List<String> getWorkIds() {
        return workIds;
    }

    public void setWorkIds(List<String> workIds) {
        this.workIds = workIds;
    }

    public List<Long> getStuworkFids() {
        return stuworkFids;
    }

    public void setStuworkFids(List<Long> stuworkFids) {
        this.stuworkFids = stuworkFids;
    }
}
