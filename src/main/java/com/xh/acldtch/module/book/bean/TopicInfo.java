/*
 * Serializable holder of one question's details: whether it is used, its id, an error rate, a
 * difficulty and a list of class labels.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bean; the fields its callers read and write.
 */
public class TopicInfo implements Serializable {
    /**
     * used is a primitive boolean, so it reads false until setUsed is called.
     */
    private boolean used;
    private String questionId;
    /**
     * errorRate and difficulty are ints stored as given, with no range check; a new instance reads
     * 0 for both.
     */
    private int errorRate;
    private int difficulty;
    /**
     * setClassLabelList stores the given list itself rather than a copy, so later changes to that
     * list show through this bean; the field is null until it is set.
     */
    private List<String> classLabelList;

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(int errorRate) {
        this.errorRate = errorRate;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public List<String> getClassLabelList() {
        return classLabelList;
    }

    public void setClassLabelList(List<String> classLabelList) {
        this.classLabelList = classLabelList;
    }
}
