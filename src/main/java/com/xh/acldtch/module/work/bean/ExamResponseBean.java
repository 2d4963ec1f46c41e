package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
import java.util.List;
/**
 * Server answer; the fields its callers read.
 */
public class ExamResponseBean implements Serializable {
    /** Id of the exam the server created. */
    private String examId;
    /** Students whose time clashes with the exam's; the exam is placed only when this is empty. */
    private List<Object> conflictUsers;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public List<Object> getConflictUsers() {
        return conflictUsers;
    }

    public void setConflictUsers(List<Object> conflictUsers) {
        this.conflictUsers = conflictUsers;
    }
}
