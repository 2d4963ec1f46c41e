/*
 * Holds one answer slot of a question as a serializable value and exposes it to the question
 * widget through IQuestionAnswer. Most interface getters return fields directly, but three adapt
 * them. getOptionsNum reads optionNum. getOrgQuestionId hands back questionId while
 * hasOrgQuestionId is fixed at false. getKeyboard turns an unset keyboard type into -1. The
 * options of a choice question are kept as OptionContentFile items.
 */
package com.pribelio.widget.autocorrect.bean;

import com.pribelio.widget.question.api.IQuestionAnswer;

import java.io.Serializable;
import java.util.List;

/**
 * 答案
 *
 */
public class AnswerFilesBean implements IQuestionAnswer, Serializable {
    private static final long serialVersionUID = -6055365474079963307L;
    /**
     * 答案索引
     */
    private int index;

    /**
     * 输入类型
     */
    private int inputType;

    /**
     * 答案正文
     */
    private String answerContent;

    /**
     * 该选项占地类型
     */
    private int answerContentType;

    /**
     * 选项数目
     */
    private int optionNum;

    /**
     * 得分
     */
    private long score;

    @Override
    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }


    /**
     * 答案key
     */
    private String questionId;

    @Override
    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getAnswerContentType() {
        return answerContentType;
    }

    public void setAnswerContentType(int answerContentType) {
        this.answerContentType = answerContentType;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(int optionNum) {
        this.optionNum = optionNum;
    }

    @Override
    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * 选择题选项集合
     */
    private List<OptionContentFile> optionContentFileList;

    public Integer getKeyboardType() {
        return mKeyboardType;
    }

    /**
     * Null is allowed and means unset; getKeyboard then reports -1.
     */
    public void setKeyboardType(Integer mKeyboardType) {
        this.mKeyboardType = mKeyboardType;
    }

    //键盘类型
    private Integer mKeyboardType;

    /**
     * Returns the stored list itself, not a copy, and it is null until set.
     */
    public List<OptionContentFile> getOptionContentFileList() {
        return optionContentFileList;
    }

    public void setOptionContentFileList(List<OptionContentFile> optionContentFileList) {
        this.optionContentFileList = optionContentFileList;
    }

    /**
     * Constant false whatever questionId holds, so this flag does not reflect whether
     * getOrgQuestionId has a value.
     */
    @Override
    public boolean hasOrgQuestionId() {
        return false;
    }

    @Override
    public String getOrgQuestionId() {
        return questionId;
    }

    @Override
    public int getOptionsNum() {
        return this.optionNum;
    }

    /**
     * Unboxes the nullable type with -1 as the unset default. A bean whose keyboard type was never
     * set, or was set to null, returns -1, while a stored 3 returns 3.
     */
    @Override
    public int getKeyboard() {
        return mKeyboardType == null ? -1 : mKeyboardType;
    }
}
