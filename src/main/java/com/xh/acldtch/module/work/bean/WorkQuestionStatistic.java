/*
 * Holds statistics for one question of a work: its id, error rate, score, score rate and average
 * score, plus per-group ClassWorkStatics. Values are stored as received. None is computed from
 * another, so errorRate and scoreRate are not tied together by this class.
 */
package com.xh.acldtch.module.work.bean;

import com.xh.acldtch.http.res.ClassWorkStatics;

import java.util.List;

public class WorkQuestionStatistic {
    private String questionId;

    private double errorRate;

    /**
     * Null until set; no empty list is created on access.
     */
    private List<ClassWorkStatics> groupStatics;
    private double score;
    private double scoreRate;
    private double avgScore;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public double getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(double errorRate) {
        this.errorRate = errorRate;
    }

    public List<ClassWorkStatics> getGroupStatics() {
        return groupStatics;
    }

    public void setGroupStatics(List<ClassWorkStatics> groupStatics) {
        this.groupStatics = groupStatics;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getScoreRate() {
        return scoreRate;
    }

    public void setScoreRate(double scoreRate) {
        this.scoreRate = scoreRate;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }
}
