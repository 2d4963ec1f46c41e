/*
 * Holds the detail of one question as plain mutable fields: answer files, linked lectures, ids and
 * type codes, listening and drawing URLs, and the stem and explanation content. Every field has
 * one getter and one setter that store and return the value as given. There are no defaults,
 * checks or derived values.
 */
package com.xh.acldtch.bean;

import java.util.List;

public class BookDetailTempBean  {

    /**
     * Null until setAnswerFiles is called. The getter returns the stored list itself, so a caller
     * that changes the returned list also changes this bean.
     */
    private List<QuestionAnswer> answerFiles;
    /**
     * Kept apart from lectureIds. Neither setter updates the other, so the list and the id string
     * can disagree.
     */
    private List<LectureBean> lectures;
    private String questionId;
    private String tagCodes;
    /**
     * A numeric type code, while questionUserType below is held as a String.
     */
    private int questionSystemType;
    private String questionUserType;
    /**
     * An id string stored as given. Nothing here splits it or checks it against the lectures list.
     */
    private String lectureIds;
    private int orderType;
    /**
     * The URL is stored without any format check.
     */
    private String listeningUrl;
    private String drawingUrl;
    /**
     * An int code, while explainContentType is a String, so the two content-type codes need
     * converting before they can be compared.
     */
    private int stemContentType;
    private String stemContent;
    private String explainContentType;
    /**
     * Plain text stored as given. Nothing here ties it to explainContentType.
     */
    private String explainContent;

    public List<QuestionAnswer> getAnswerFiles() {
        return answerFiles;
    }

    public void setAnswerFiles(List<QuestionAnswer> answerFiles) {
        this.answerFiles = answerFiles;
    }

    public List<LectureBean> getLectures() {
        return lectures;
    }

    public void setLectures(List<LectureBean> lectures) {
        this.lectures = lectures;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getTagCodes() {
        return tagCodes;
    }

    public void setTagCodes(String tagCodes) {
        this.tagCodes = tagCodes;
    }

    public int getQuestionSystemType() {
        return questionSystemType;
    }

    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    public String getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(String questionUserType) {
        this.questionUserType = questionUserType;
    }

    public String getLectureIds() {
        return lectureIds;
    }

    public void setLectureIds(String lectureIds) {
        this.lectureIds = lectureIds;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getListeningUrl() {
        return listeningUrl;
    }

    public void setListeningUrl(String listeningUrl) {
        this.listeningUrl = listeningUrl;
    }

    public String getDrawingUrl() {
        return drawingUrl;
    }

    public void setDrawingUrl(String drawingUrl) {
        this.drawingUrl = drawingUrl;
    }

    public int getStemContentType() {
        return stemContentType;
    }

    public void setStemContentType(int stemContentType) {
        this.stemContentType = stemContentType;
    }

    public String getStemContent() {
        return stemContent;
    }

    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    public String getExplainContentType() {
        return explainContentType;
    }

    public void setExplainContentType(String explainContentType) {
        this.explainContentType = explainContentType;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }
}
