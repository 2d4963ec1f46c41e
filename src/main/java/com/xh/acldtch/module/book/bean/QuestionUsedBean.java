package com.xh.acldtch.module.book.bean;

/**
 * A question id the teacher has already used in a work.
 */
public class QuestionUsedBean {
    private String questionId;

    public QuestionUsedBean() {
    }

    public QuestionUsedBean(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
