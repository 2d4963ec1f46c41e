/*
 * Gson data holder for one question entry: ids, difficulty, error rates, an update counter, type
 * and update flags, and a nested JoinSourceBean. Gson fills the fields by reflection, matching
 * JSON keys to field names. Only joinSource carries an explicit @SerializedName, and it names the
 * same key as the field.
 */
package com.xh.acldtch.widget;

import com.google.gson.annotations.SerializedName;
import com.pribelio.widget.question.bean.JoinSourceBean;

public class LeftQuestionIdsBean {

    @SerializedName("joinSource")
    private JoinSourceBean joinSource;

    /**
     * id and updateNumber are boxed Long values, so they stay null when the JSON leaves them out,
     * while the int fields fall back to 0. Unboxing the result of getId() or getUpdateNumber()
     * into a long throws NullPointerException in that case.
     */
    private Long id;
    private int difficulty;
    private String questionId;
    private Long updateNumber;
    /**
     * These int fields are typed as plain numbers; the class gives no meaning to particular
     * values, so an absent key and an explicit 0 read the same.
     */
    private int questionUserType;
    private int errorRate;
    private int schoolErrorRate;
    private int isQuestionDetailUpdate;

    public int getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(int errorRate) {
        this.errorRate = errorRate;
    }

    public int getSchoolErrorRate() {
        return schoolErrorRate;
    }

    public void setSchoolErrorRate(int schoolErrorRate) {
        this.schoolErrorRate = schoolErrorRate;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Long getUpdateNumber() {
        return updateNumber;
    }

    public void setUpdateNumber(Long updateNumber) {
        this.updateNumber = updateNumber;
    }

    public int getIsQuestionDetailUpdate() {
        return isQuestionDetailUpdate;
    }

    public void setIsQuestionDetailUpdate(int isQuestionDetailUpdate) {
        this.isQuestionDetailUpdate = isQuestionDetailUpdate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public JoinSourceBean getJoinSource() {
        return joinSource;
    }

    public void setJoinSource(JoinSourceBean joinSource) {
        this.joinSource = joinSource;
    }
}
