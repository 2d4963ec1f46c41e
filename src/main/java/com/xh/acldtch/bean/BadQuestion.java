package com.xh.acldtch.bean;

/**
 * Row of table "bad_question"; the columns and accessors are the ones BadQuestionDao reads and writes.
 */
public class BadQuestion {
    private Long id;
    private String packagesUrl;
    private String questionId;

    public BadQuestion() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackagesUrl() {
        return packagesUrl;
    }

    public void setPackagesUrl(String packagesUrl) {
        this.packagesUrl = packagesUrl;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
