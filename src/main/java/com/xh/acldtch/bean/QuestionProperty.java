/*
 * Serializable record of one question's properties inside a pool catalog. It pairs catalog and
 * question ids with difficulty, error rate, user type, deletion and personal/school membership
 * flags, update tracking and an index. It holds no logic: each field is read and written only
 * through its plain getter and setter, with no validation or derived values.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;

/**
 * 试题池目录试题属性的类
 */
public class QuestionProperty implements Serializable {

    /**
     * Fixed serialization version; changing it breaks deserialization of instances stored with the
     * current value.
     */
    private static final long serialVersionUID = -5866793388365446520L;

    /**
     * Boxed, so it is null until assigned, while the int and long fields start at 0.
     */
    private Long id;
    private String catalogId; // 目录id
    private String questionId; // 试题id
    private int difficulty; // 试题难度
    private int errorRate; // 易错率
    private int questionUserType; // 试题的用户类型

    /**
     * Plain long, so it is 0 when never set; nothing here converts or compares it.
     */
    private long childrenUpdateTime; // 该试题子试题的更新时间
    private int deleteType; // 该试题是否已删除

    private int toPersonal; // 试题是否被加入到个人题库
    private int toSchool; // 试题是否被加入到学校题库
    /**
     * Boxed Long: getUpdateNumber returns null when it is unset, and unboxing that null into a
     * long at a caller throws NullPointerException.
     */
    private Long updateNumber; // 更新次数记录

    private int isQuestionDetailUpdate; // 试题详情是否更新（0：不更新 1：需更新）

    /**
     * Defaults to 0, the same as a real first position, so an unset index cannot be told apart
     * from one here.
     */
    private int questionIndex; // 试题索引位置

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getErrorRate() {
        return errorRate;
    }

    public void setErrorRate(int errorRate) {
        this.errorRate = errorRate;
    }

    public int getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    public long getChildrenUpdateTime() {
        return childrenUpdateTime;
    }

    public void setChildrenUpdateTime(long childrenUpdateTime) {
        this.childrenUpdateTime = childrenUpdateTime;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public int getToPersonal() {
        return toPersonal;
    }

    public void setToPersonal(int toPersonal) {
        this.toPersonal = toPersonal;
    }

    public int getToSchool() {
        return toSchool;
    }

    public void setToSchool(int toSchool) {
        this.toSchool = toSchool;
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

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }
}
