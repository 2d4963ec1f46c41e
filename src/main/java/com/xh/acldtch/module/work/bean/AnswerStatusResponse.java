/*
 * Wraps an answer-status reply: a handIn value plus the per-question AnswerStatusBean list.
 */
package com.xh.acldtch.module.work.bean;

import java.util.List;

public class AnswerStatusResponse {
    private int handIn;
    /**
     * Stays null, not an empty list, until setQuestions is called, so check it before iterating.
     */
    private List<AnswerStatusBean> questions = null;

    public int getHandIn() {
        return handIn;
    }

    public void setHandIn(int handIn) {
        this.handIn = handIn;
    }

    public List<AnswerStatusBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<AnswerStatusBean> questions) {
        this.questions = questions;
    }
}
