/*
 * Holds the parameters of a statistics request: start and end as longs, a grouping type, include
 * flags for unhanded, delayed, redo-work and redo-exam entries (the last three each paired with a
 * score rate), and an optional list of work ids. The flags are primitives and default to false.
 * The rates are boxed Double, so an unset rate stays null and can be told apart from a rate set to
 * 0.0.
 */
package com.xh.acldtch.statistic.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body; the fields its callers set.
 */
public class DataStatisticReqBean implements Serializable {
    private long startDate;
    private long endDate;
    /**
     * A plain int with no range check; it is 0 until set.
     */
    private int groupType;
    private boolean includeUnHandIn;
    private boolean includeDelay;
    /**
     * Nothing here links a rate to its include flag, so a rate can be set while the flag is false.
     */
    private Double delayScoreRate;
    private boolean includeRedoWork;
    private Double redoWorkScoreRate;
    private boolean includeRedoExam;
    private Double redoExamScoreRate;
    /**
     * Stored by reference and null until set.
     */
    private List<String> workIds;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean getIncludeUnHandIn() {
        return includeUnHandIn;
    }

    public void setIncludeUnHandIn(boolean includeUnHandIn) {
        this.includeUnHandIn = includeUnHandIn;
    }

    public boolean getIncludeDelay() {
        return includeDelay;
    }

    public void setIncludeDelay(boolean includeDelay) {
        this.includeDelay = includeDelay;
    }

    public Double getDelayScoreRate() {
        return delayScoreRate;
    }

    public void setDelayScoreRate(Double delayScoreRate) {
        this.delayScoreRate = delayScoreRate;
    }

    public boolean getIncludeRedoWork() {
        return includeRedoWork;
    }

    public void setIncludeRedoWork(boolean includeRedoWork) {
        this.includeRedoWork = includeRedoWork;
    }

    public Double getRedoWorkScoreRate() {
        return redoWorkScoreRate;
    }

    public void setRedoWorkScoreRate(Double redoWorkScoreRate) {
        this.redoWorkScoreRate = redoWorkScoreRate;
    }

    public boolean getIncludeRedoExam() {
        return includeRedoExam;
    }

    public void setIncludeRedoExam(boolean includeRedoExam) {
        this.includeRedoExam = includeRedoExam;
    }

    public Double getRedoExamScoreRate() {
        return redoExamScoreRate;
    }

    public void setRedoExamScoreRate(Double redoExamScoreRate) {
        this.redoExamScoreRate = redoExamScoreRate;
    }

    public List<String> getWorkIds() {
        return workIds;
    }

    public void setWorkIds(List<String> workIds) {
        this.workIds = workIds;
    }
}
