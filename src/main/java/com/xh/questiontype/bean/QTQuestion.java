/*
 * Holds what a question view is given: one question entity or a list of them, plus the flags and
 * sizes for showing it. Each accessor only reads or writes its field, with no checks. Being
 * Serializable, it can be passed whole in a Bundle or Intent.
 */
package com.xh.questiontype.bean;

import com.question.format.IQTQuestion;

import java.io.Serializable;
import java.util.List;

/**
 * A question as the question view shows it: the question entity (or, for a group, the entities of its parts) and how it is shown. sceneType picks the scene: 1 answering, 2 proofreading, 3 revising, 4 submit, 5 finished, 6 question bank, 7 single-question correcting, 8 correcting all, 9 and 10 checking revisions, 11 correcting with a comment, 12 checking one revision, anything else browsing. textSize is in px (sp under the new note version), imgScale scales images.
 */
public class QTQuestion implements IQTQuestion, Serializable {
    /**
     * Fixed, so serialized forms stay readable after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    private int sceneType;
    private int clientType;
    /**
     * QTQuestionView.getStemBuilder and the stem views read only this single entity, not the list
     * below.
     */
    private QTQuestionEntity qTQuestionEntity;
    private List<QTQuestionEntity> qTQuestionEntityList;
    /**
     * QTQuestionView.getStemBuilder sets this for a moment and then puts the old value back.
     */
    private boolean showAnswer;
    private boolean showExplain;
    private boolean showCountdown;
    private boolean hideStem;
    private boolean oldStyle;
    /**
     * −1 means no size was set. StemTextView applies only positive values and otherwise keeps its
     * own text size.
     */
    private int textSize = -1;
    /**
     * 1 leaves images at their own scale.
     */
    private float imgScale = 1f;
    private boolean landscape;
    private boolean seekHelp;
    private boolean playing;
    private boolean singleCorrectStrokes;
    private boolean autoProofreadMatchCase;
    private boolean scoreStyle;

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public QTQuestionEntity getQTQuestionEntity() {
        return qTQuestionEntity;
    }

    public void setQTQuestionEntity(QTQuestionEntity qTQuestionEntity) {
        this.qTQuestionEntity = qTQuestionEntity;
    }

    public List<QTQuestionEntity> getQTQuestionEntityList() {
        return qTQuestionEntityList;
    }

    public void setQTQuestionEntityList(List<QTQuestionEntity> qTQuestionEntityList) {
        this.qTQuestionEntityList = qTQuestionEntityList;
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
    }

    public boolean isShowExplain() {
        return showExplain;
    }

    public void setShowExplain(boolean showExplain) {
        this.showExplain = showExplain;
    }

    public boolean isShowCountdown() {
        return showCountdown;
    }

    public void setShowCountdown(boolean showCountdown) {
        this.showCountdown = showCountdown;
    }

    public boolean isHideStem() {
        return hideStem;
    }

    public void setHideStem(boolean hideStem) {
        this.hideStem = hideStem;
    }

    public boolean isOldStyle() {
        return oldStyle;
    }

    public void setOldStyle(boolean oldStyle) {
        this.oldStyle = oldStyle;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Any value is stored as given; zero or below leaves a StemTextView's size as it is.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getImgScale() {
        return imgScale;
    }

    /**
     * Stored with no range check.
     */
    public void setImgScale(float imgScale) {
        this.imgScale = imgScale;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean isSeekHelp() {
        return seekHelp;
    }

    public void setSeekHelp(boolean seekHelp) {
        this.seekHelp = seekHelp;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isSingleCorrectStrokes() {
        return singleCorrectStrokes;
    }

    public void setSingleCorrectStrokes(boolean singleCorrectStrokes) {
        this.singleCorrectStrokes = singleCorrectStrokes;
    }

    public boolean isAutoProofreadMatchCase() {
        return autoProofreadMatchCase;
    }

    public void setAutoProofreadMatchCase(boolean autoProofreadMatchCase) {
        this.autoProofreadMatchCase = autoProofreadMatchCase;
    }

    public boolean isScoreStyle() {
        return scoreStyle;
    }

    public void setScoreStyle(boolean scoreStyle) {
        this.scoreStyle = scoreStyle;
    }
}
