/*
 * Carries one question's stem, explanation, media links and answer slots as a serializable bean
 * with plain getters and setters and no logic of its own. Its answer slots are QTQuestionAnswer
 * objects held in answerFileList. Java serialization writes the whole object, list included,
 * together with whatever holds it, such as QTQuestionEntity. Nothing here checks or links the
 * fields, so a content type and its matching content string stay consistent only through the code
 * that sets them.
 */
package com.xh.questiontype.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The question itself: stem, explanation, media and answer slots.
 */
public class QTQuestionContent implements Serializable {
    /**
     * Kept at 1L so earlier serialized forms stay readable; changing it makes them fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String questionId;
    private String parentQuestionId;
    /**
     * A single string, not a list; this class does not split or parse it.
     */
    private String sonQuestionIds;
    private String questionNumber;
    private int questionSystemType;
    private int proofreadType;
    private int subjectType;
    private String stemContent;
    /**
     * Stored apart from stemContent and never checked against it here.
     */
    private int stemContentType;
    private String explainContent;
    private int explainContentType;
    private String fileListeningUrl;
    private String fileDrawingUrl;
    /**
     * A free-form string that this class neither parses nor validates.
     */
    private String extra;
    private String sectionOriginContent;
    private String sectionAnswerContent;
    /**
     * Width and height start at -1 rather than 0, so an unknown size can be told apart from a real
     * one; each is set on its own.
     */
    private int answerImgWidth = -1;
    private int answerImgHeight = -1;
    /**
     * Null until set. Serializing this object also writes the list, so the List implementation
     * given to the setter must itself be Serializable (ArrayList is), or writing fails with
     * NotSerializableException.
     */
    private List<QTQuestionAnswer> answerFileList;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public String getSonQuestionIds() {
        return sonQuestionIds;
    }

    public void setSonQuestionIds(String sonQuestionIds) {
        this.sonQuestionIds = sonQuestionIds;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public int getQuestionSystemType() {
        return questionSystemType;
    }

    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    public int getProofreadType() {
        return proofreadType;
    }

    public void setProofreadType(int proofreadType) {
        this.proofreadType = proofreadType;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public String getStemContent() {
        return stemContent;
    }

    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    public int getStemContentType() {
        return stemContentType;
    }

    public void setStemContentType(int stemContentType) {
        this.stemContentType = stemContentType;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public int getExplainContentType() {
        return explainContentType;
    }

    public void setExplainContentType(int explainContentType) {
        this.explainContentType = explainContentType;
    }

    public String getFileListeningUrl() {
        return fileListeningUrl;
    }

    public void setFileListeningUrl(String fileListeningUrl) {
        this.fileListeningUrl = fileListeningUrl;
    }

    public String getFileDrawingUrl() {
        return fileDrawingUrl;
    }

    public void setFileDrawingUrl(String fileDrawingUrl) {
        this.fileDrawingUrl = fileDrawingUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSectionOriginContent() {
        return sectionOriginContent;
    }

    public void setSectionOriginContent(String sectionOriginContent) {
        this.sectionOriginContent = sectionOriginContent;
    }

    public String getSectionAnswerContent() {
        return sectionAnswerContent;
    }

    public void setSectionAnswerContent(String sectionAnswerContent) {
        this.sectionAnswerContent = sectionAnswerContent;
    }

    public int getAnswerImgWidth() {
        return answerImgWidth;
    }

    public void setAnswerImgWidth(int answerImgWidth) {
        this.answerImgWidth = answerImgWidth;
    }

    public int getAnswerImgHeight() {
        return answerImgHeight;
    }

    public void setAnswerImgHeight(int answerImgHeight) {
        this.answerImgHeight = answerImgHeight;
    }

    public List<QTQuestionAnswer> getAnswerFileList() {
        // Returns the stored list itself, so changes made through it change this question.
        return answerFileList;
    }

    public void setAnswerFileList(List<QTQuestionAnswer> answerFileList) {
        // Stores the caller's list without copying, so later changes by the caller show up here.
        this.answerFileList = answerFileList;
    }
}
