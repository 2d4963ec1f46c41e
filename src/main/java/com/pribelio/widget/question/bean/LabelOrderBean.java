/*
 * A mutable label record for one question. Label name and state are exposed through ILabel, and
 * the other fields only through this class's own getters and setters. No constructor sets values,
 * so the ints and the long start at 0, the boolean at false and the strings at null.
 */
package com.pribelio.widget.question.bean;

import com.pribelio.widget.question.api.view.ILabel;

/**
 * 题目的标签（服务器下发或本地选择）
 */
public class LabelOrderBean implements ILabel {
    private boolean serverHave;
    private int labelState;
    private String questionId;
    private int subjectId;
    private String labelName;
    /**
     * Not stamped on creation, so it stays 0 until setUpdateTime is called. No logic here links it
     * to labelState or serverHave.
     */
    private long updateTime;

    public boolean isServerHave() {
        return serverHave;
    }

    public void setServerHave(boolean serverHave) {
        this.serverHave = serverHave;
    }

    @Override
    public int getLabelState() {
        return labelState;
    }

    public void setLabelState(int labelState) {
        this.labelState = labelState;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
