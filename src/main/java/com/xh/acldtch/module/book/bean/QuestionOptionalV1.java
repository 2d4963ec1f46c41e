/*
 * Holder with the same four fields as QuestionOptional (question id, parent id, optional flag and
 * copyWorkAdd int), kept as a separate class.
 */
package com.xh.acldtch.module.book.bean;

/**
 * Row of table "question_optional_bean_V1"; the columns and accessors are the ones QuestionOptionalV1Dao reads and writes.
 */
public class QuestionOptionalV1 {
    private String questionId;
    private String parentId;
    /**
     * optional is a primitive boolean, so a new instance reads false until setOptional is called.
     */
    private boolean optional;
    private int copyWorkAdd;

    public QuestionOptionalV1() {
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
     * getOptional and isOptional both return this same field, so callers using either accessor
     * name read the same value.
     */
    public boolean getOptional() {
        return optional;
    }

    public boolean isOptional() {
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
