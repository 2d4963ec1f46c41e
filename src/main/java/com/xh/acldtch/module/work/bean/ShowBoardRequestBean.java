/*
 * Carries the identifiers of one show-board topic: work id, student and teacher ids, topic branch
 * number and topic id, the same key fields that ShowBoardTopicBean keeps.
 */
package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class ShowBoardRequestBean implements Serializable {
    private String workId;
    /**
     * The two ids and topicBranchNo are primitives, so a field never set reads as 0 rather than
     * missing, while workId and topicId stay null.
     */
    private long studentId;
    private long teacherId;
    private int topicBranchNo;
    private String topicId;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getTopicBranchNo() {
        return topicBranchNo;
    }

    public void setTopicBranchNo(int topicBranchNo) {
        this.topicBranchNo = topicBranchNo;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
