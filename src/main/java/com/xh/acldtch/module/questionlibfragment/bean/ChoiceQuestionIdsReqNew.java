/*
 * Serializable paged query body whose accessors store and return values unchanged. The paging
 * fields are primitive ints, so they default to 0 when unset. The rate bounds and the subject are
 * boxed so they can stay null.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import java.io.Serializable;
import java.util.Set;

/**
 * Body of the paged wrong-question query: page, works, students, source type, the error-rate range
 * (school or work, as fractions; null for no filter) and the subject (null for all).
 */
public class ChoiceQuestionIdsReqNew implements Serializable {
    /**
     * No lower bound is enforced, and both page number and page size start at 0, so a caller must
     * set them itself.
     */
    private int pageNo;
    private Set<String> homeworkIds;
    private Set<Long> studentIds;
    /**
     * A free string; no allowed values are checked here.
     */
    private String type;
    private int pageSize;
    /**
     * Each bound is stored independently, so nothing here stops a start above its end or a value
     * outside 0 to 1.
     */
    private Double startSchoolErrorRate;
    private Double endSchoolErrorRate;
    private Double startWorkErrorRate;
    private Double endWorkErrorRate;
    /**
     * Boxed so that leaving it null stays distinct from a subject id of 0.
     */
    private Integer subjectId;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public Set<String> getHomeworkIds() {
        return homeworkIds;
    }

    public void setHomeworkIds(Set<String> homeworkIds) {
        this.homeworkIds = homeworkIds;
    }

    public Set<Long> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(Set<Long> studentIds) {
        this.studentIds = studentIds;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Double getStartSchoolErrorRate() {
        return startSchoolErrorRate;
    }

    public void setStartSchoolErrorRate(Double startSchoolErrorRate) {
        this.startSchoolErrorRate = startSchoolErrorRate;
    }

    public Double getEndSchoolErrorRate() {
        return endSchoolErrorRate;
    }

    public void setEndSchoolErrorRate(Double endSchoolErrorRate) {
        this.endSchoolErrorRate = endSchoolErrorRate;
    }

    public Double getStartWorkErrorRate() {
        return startWorkErrorRate;
    }

    public void setStartWorkErrorRate(Double startWorkErrorRate) {
        this.startWorkErrorRate = startWorkErrorRate;
    }

    public Double getEndWorkErrorRate() {
        return endWorkErrorRate;
    }

    public void setEndWorkErrorRate(Double endWorkErrorRate) {
        this.endWorkErrorRate = endWorkErrorRate;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }
}
