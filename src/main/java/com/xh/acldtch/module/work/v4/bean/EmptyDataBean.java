/*
 * Holds the per-blank answer and marking state that the question widget reads through IEmptyData.
 * It is filled either from a ResultV1 record or by copying another IEmptyData. After that, the
 * setters let callers update single fields such as the write score, proof values, revision flags
 * and answer-image placement. Two interface methods, isExistRevise and getAiKeyboardContent,
 * always return null here.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.xh.acldtch.module.work.bean.ResultV1;
import com.pribelio.component.base.bean.PhotoResultBean;
import com.pribelio.widget.question.api.IEmptyData;

import java.util.List;

/**
 * <pre>
 *     desc   : 作为IEmptyData的实现
 * </pre>
 */
public class EmptyDataBean implements IEmptyData {

    private String studentWorkId;
    private String questionId;
    private int emptyIndex;
    /**
     * Only 1, 2 or 3; any other source value leaves the default 0.
     */
    private int area;
    private boolean showImage;
    /**
     * Boxed, so it can hold null if the source returns null; returned by isExistDoing.
     */
    private Boolean existDoing;
    private Integer tchProof;
    private Integer stuProof;
    private Double writeScore;
    private String writeScoreText;
    /**
     * The ResultV1 constructor does not set it, so it stays null there; only the IEmptyData
     * constructor and setShowBoard set it.
     */
    private Boolean isShowBoard;
    private int emendState;
    /**
     * Read back through isRestRevise.
     */
    private boolean reviseState;
    /**
     * Read back through isLocalRevise.
     */
    private boolean localRestState;
    private Integer answerImgLeftMargin;
    private Integer answerImgTopMargin;
    private Float answerImgScale;
    private List<PhotoResultBean> photoStuReply;
    /**
     * Copied from the source as a long, but setLastTopicScore can only set values that fit in an
     * int.
     */
    private long lastTopicScore;

    /**
     * Leaves every field at its default: area and emendState 0, flags false, all object fields
     * null.
     */
    public EmptyDataBean() {

    }

    /**
     * Copies a ResultV1 record; its getNum value becomes the blank index.
     */
    public EmptyDataBean(ResultV1 result) {
        studentWorkId = result.getStudentWorkId();
        questionId = result.getQuestionId();
        emptyIndex = result.getNum();

        // The switch copies only the known areas; an area of 5, for example, matches no case and
        // area stays 0.
        switch (result.getArea()) {
            case 1:
                area = 1;
                break;
            case 2:
                area = 2;
                break;
            case 3:
                area = 3;
                break;
        }

        showImage = result.isShowImage();
        existDoing = result.isDone();
        tchProof = result.getTeacherProof();
        stuProof = result.getStudentProof();
        writeScore = result.getWriteScore();
        writeScoreText = result.getWriteScoreText();
        emendState = result.getEmendState();
        reviseState = result.isTchRestRevise();
        localRestState = result.isLocalRestRevise();
        answerImgLeftMargin = result.getAnswerImgLeftMargin();
        answerImgTopMargin = result.getAnswerImgTopMargin();
        answerImgScale = result.getAnswerImgScale();
        photoStuReply = result.getPhotoStuReply();
        lastTopicScore = result.getLastTopicScore();
    }

    /**
     * Copies another IEmptyData, such as a second EmptyDataBean. isShowImage, isRestRevise and
     * isLocalRevise return Boolean but land in primitive fields, so the source must not return
     * null for them or unboxing throws a NullPointerException.
     */
    public EmptyDataBean(IEmptyData data) {
        studentWorkId = data.getStudentWorkId();
        questionId = data.getQuestionId();
        emptyIndex = data.getEmptyIndex();

        // Same area filtering as the ResultV1 constructor.
        switch (data.getArea()) {
            case 1:
                area = 1;
                break;
            case 2:
                area = 2;
                break;
            case 3:
                area = 3;
                break;
        }
        showImage = data.isShowImage();
        existDoing = data.isExistDoing();
        tchProof = data.getTchProof();
        stuProof = data.getStuProof();
        writeScore = data.getWriteScore();
        writeScoreText = data.getWriteScoreText();
        isShowBoard = data.isShowBoard();
        emendState = data.getEmendState();
        reviseState = data.isRestRevise();
        localRestState = data.isLocalRevise();
        answerImgLeftMargin = data.getAnswerImgLeftMargin();
        answerImgTopMargin = data.getAnswerImgTopMargin();
        answerImgScale = data.getAnswerImgScale();
        photoStuReply = data.getPhotoStuReply();
        lastTopicScore = data.getLastTopicScore();
    }

    @Override
    public String getStudentWorkId() {
        return studentWorkId;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    /**
     * The question id is the only identity field with a setter; studentWorkId and emptyIndex are
     * fixed at construction.
     */
    @Override
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    @Override
    public int getEmptyIndex() {
        return emptyIndex;
    }

    @Override
    public int getArea() {
        return area;
    }

    @Override
    public Boolean isShowImage() {
        // Boxes the primitive field, so this never returns null.
        return showImage;
    }

    @Override
    public Boolean isExistDoing() {
        return existDoing;
    }

    @Override
    public Integer getTchProof() {
        return tchProof;
    }

    @Override
    public Integer getStuProof() {
        return stuProof;
    }

    @Override
    public String getWriteScoreText() {
        return writeScoreText;
    }

    @Override
    public Double getWriteScore() {
        return writeScore;
    }

    @Override
    public void setWriteScore(Double writeScore) {
        this.writeScore = writeScore;
    }

    @Override
    public void setWriteScoreText(String writeScoreText) {
        this.writeScoreText = writeScoreText;
    }


    public void setShowBoard(Boolean showBoard) {
        isShowBoard = showBoard;
    }

    @Override
    public Boolean isShowBoard() {
        return isShowBoard;
    }

    @Override
    public int getEmendState() {
        return emendState;
    }

    public void setEmendState(int emendState) {
        this.emendState = emendState;
    }

    @Override
    public Boolean isRestRevise() {
        return reviseState;
    }

    public void setReviseState(boolean revise) {
        this.reviseState = revise;
    }

    @Override
    public Boolean isLocalRevise() {
        return localRestState;
    }

    public void setLocalRestState(boolean localRest) {
        this.localRestState = localRest;
    }

    public void setTchProof(Integer tchProof) {
        this.tchProof = tchProof;
    }

    /**
     * Always null; no revise-existence state is kept.
     */
    @Override
    public Boolean isExistRevise() {
        return null;
    }

    @Override
    public Integer getAnswerImgLeftMargin() {
        return answerImgLeftMargin;
    }

    public void setAnswerImgLeftMargin(Integer leftMargin) {
        this.answerImgLeftMargin = leftMargin;
    }

    @Override
    public Integer getAnswerImgTopMargin() {
        return answerImgTopMargin;
    }

    public void setAnswerImgTopMargin(Integer topMargin) {
        this.answerImgTopMargin = topMargin;
    }

    @Override
    public Float getAnswerImgScale() {
        return answerImgScale;
    }

    public void setAnswerImgScale(Float scale) {
        this.answerImgScale = scale;
    }

    @Override
    public List<PhotoResultBean> getPhotoStuReply() {
        return photoStuReply;
    }

    public void setPhotoStuReply(List<PhotoResultBean> photoStuReply) {
        this.photoStuReply = photoStuReply;
    }

    /**
     * The int argument widens into the long field.
     */
    public void setLastTopicScore(int lastTopicScore) {
        this.lastTopicScore = lastTopicScore;
    }

    @Override
    public long getLastTopicScore() {
        return lastTopicScore;
    }

    /**
     * Always null; no keyboard content is held.
     */
    @Override
    public String getAiKeyboardContent() {
        return null;
    }

}
