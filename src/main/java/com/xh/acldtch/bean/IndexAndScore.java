package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * Score and scoring rules set for one blank of a question in a work roll; index is the blank's
 * position among the question's answers.
 */
public class IndexAndScore implements Serializable {
    private int index;
    private long score;
    private String calcRulesJson;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getCalcRulesJson() {
        return calcRulesJson;
    }

    public void setCalcRulesJson(String calcRulesJson) {
        this.calcRulesJson = calcRulesJson;
    }
}
