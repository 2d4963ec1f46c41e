/*
 * Carries one selectable question (its id, a position and a finish state) and adapts it to the
 * BaseNumBean contract and to sorting. The position serves as the displayed number and as the sort
 * key. finishState is reported as the question state and, when it equals 2, as corrected.
 * Wrong-rate and star display are switched off for every instance.
 */
package com.xh.acldtch.module.work.bean;

import com.xh.acldlib.liftview.bean.BaseNumBean;
import com.xh.acldlib.utils.NumberUtil;

import java.io.Serializable;

public class SelectQuestionBean extends BaseNumBean implements Serializable , Comparable {
    private static final long serialVersionUID = 3620062840361285017L;
    private String questionId;
    private int position;
    private int finishState;

    @Override
    public int compareTo(Object o) {
        // Raw Comparable entry point: it casts and delegates to the typed overload. Comparing with
        // anything that is not a SelectQuestionBean throws ClassCastException, and a null argument
        // fails inside the overload.
        return compareTo((SelectQuestionBean) o);
    }

    public SelectQuestionBean(String questionId, int position, int finishState) {
        this.questionId = questionId;
        this.position = position;
        this.finishState = finishState;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getFinishState() {
        return finishState;
    }

    public void setFinishState(int finishState) {
        this.finishState = finishState;
    }

    public int compareTo(SelectQuestionBean o) {
        // Compares by position. The difference, e.g. 3 - 7 = -4, is passed to NumberUtil.compare,
        // whose return value is the comparison result.
        return NumberUtil.compare(position - o.getPosition());
    }

    @Override
    public int getNum() {
        return position;
    }

    @Override
    public String getStringNum() {
        return String.valueOf(position);
    }

    @Override
    public double getWrongRate() {
        return 0;
    }

    @Override
    public boolean isCorrected() {
        // Only a finishState of exactly 2 counts as corrected; 0, 1 or any other value does not.
        return finishState == 2;
    }

    @Override
    public boolean isShowWrongRate() {
        return false;
    }

    @Override
    public boolean isShowStar() {
        return false;
    }

    @Override
    public String getLiftQuestionId() {
        return questionId;
    }

    @Override
    public Integer getQuestionState() {
        return finishState;
    }
}
