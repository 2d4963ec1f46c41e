/*
 * Plain holder marking a question, under a parent id, as optional or not, together with an int
 * copyWorkAdd value.
 */
package com.xh.acldtch.module.book.bean;

/**
 * Row of table "question_optional_bean"; the columns and accessors are the ones QuestionOptionalDao reads and writes.
 */
public class QuestionOptional {
    private String questionId;
    private String parentId;
    private boolean optional;
    /**
     * copyWorkAdd is returned exactly as stored; a new instance reads 0.
     */
    private int copyWorkAdd;

    public QuestionOptional() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * The boolean getter is named getOptional rather than isOptional; QuestionOptionalV1 offers
     * both names.
     */
    public boolean getOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public int getCopyWorkAdd() {
        return copyWorkAdd;
    }

    public void setCopyWorkAdd(int copyWorkAdd) {
        this.copyWorkAdd = copyWorkAdd;
    }
}
