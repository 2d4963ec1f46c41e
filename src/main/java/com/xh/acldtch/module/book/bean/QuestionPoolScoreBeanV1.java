/*
 * Serializable record of one question's score within a paper, with the same fields as
 * QuestionPoolScoreBean: question id, parent question id, total score, scoring rules as a JSON
 * string, and copyWorkAdd. Values pass through the getters and setters unchanged, with no checks.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;

/**
 * 试卷题目的分数表
 */
public class QuestionPoolScoreBeanV1 implements Serializable {

    /**
     * A fixed serialVersionUID lets Java deserialize instances written by an earlier build, as
     * long as the fields stay compatible.
     */
    private static final long serialVersionUID = 6125850451378559867L;
    //题ID
    private String questionId = "";
    //父题Id
    private String parentId;
    //总分
    private long score;
    //具体算分规则
    private String calcRulesJson;

    private int copyWorkAdd = 0;

    /**
     * The no-argument constructor is the only one declared, so instances start with the field
     * defaults and are filled through the setters.
     */
    public QuestionPoolScoreBeanV1() {
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public long getScore() {
        return this.score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getCalcRulesJson() {
        return this.calcRulesJson;
    }

    public void setCalcRulesJson(String calcRulesJson) {
        this.calcRulesJson = calcRulesJson;
    }

    public int getCopyWorkAdd() {
        return this.copyWorkAdd;
    }

    public void setCopyWorkAdd(int copyWorkAdd) {
        this.copyWorkAdd = copyWorkAdd;
    }
}
