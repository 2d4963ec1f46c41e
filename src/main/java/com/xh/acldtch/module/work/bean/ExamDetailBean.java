/*
 * Adapts one exam question to BaseSheetNumBean for a sheet list. position serves as its number,
 * name as its label and correct as its corrected flag. Star and wrong-rate display are always off.
 */
package com.xh.acldtch.module.work.bean;

import com.xh.acldlib.liftview.bean.BaseSheetNumBean;

import java.io.Serializable;

public class ExamDetailBean extends BaseSheetNumBean implements Serializable{

    private boolean correct;// 是否对题
    private String name;// 题目名字
    private int position;// 位置
    private String questionId;// 题目ID

    /**
     * Only setters exist here; the values are read back solely through the overrides below.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public int getNum() {
        return position;
    }

    @Override
    public String getStringNum() {
        return name;
    }

    @Override
    public boolean isShowStar() {
        return false;
    }

    @Override
    public boolean isShowWrongRate() {
        return false;
    }

    /**
     * Fixed at 0, matching isShowWrongRate returning false.
     */
    @Override
    public double getWrongRate() {
        return 0;
    }

    @Override
    public boolean isCorrected() {
        return correct;
    }

    /**
     * Always null, a fixed answer like the star and wrong-rate overrides.
     */
    @Override
    public Integer getQuestionState() {
        return null;
    }

    @Override
    public String getLiftQuestionId() {
        return questionId;
    }
}
