/*
 * Pairs a work id with a question id, plus a Long row id.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "StarQuestionBean"; the columns and accessors are the ones StarQuestionBeanDao reads and writes.
 */
public class StarQuestionBean {
    private Long id;
    private String workId;
    private String questionId;

    public StarQuestionBean() {
    }

    /**
     * Delegates with a null id, which leaves the row id unset.
     */
    public StarQuestionBean(String workId, String questionId) {
        this(null, workId, questionId);
    }

    /**
     * Sets all three fields as given; id may be null, and nothing checks the two Strings.
     */
    public StarQuestionBean(Long id, String workId, String questionId) {
        this.id = id;
        this.workId = workId;
        this.questionId = questionId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
