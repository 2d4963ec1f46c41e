/*
 * Holds one answer slot's state for one student: what was replied, how it was proofread and
 * scored, the teacher's marks, revision data and how the answer image is placed. It is a
 * serializable bean with getters and setters, and several boolean flags have both an is- and a
 * get- accessor that return the same field. clone gives a shallow copy, so a copy and its source
 * share the photo list and reply config until one of them is replaced rather than mutated.
 */
package com.xh.questiontype.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One answer slot's result: the student's reply (strokes, text or photos), the proofread result (0 none, 1 right, 2 wrong, 3 half), the teacher's marking strokes and the revision data.
 */
public class QTResultEntity implements Serializable, Cloneable {
    /**
     * Fixed at 1L so earlier serialized results stay readable while fields remain compatible.
     */
    private static final long serialVersionUID = 1L;

    private int index;
    /**
     * Stays -1 until set, so having no section can be told apart from section 0.
     */
    private int sectionIndex = -1;
    private int inputType;
    private String stuReply;
    /**
     * Null until set and stored without copying, so the caller's list is shared.
     */
    private List<QTPhotoResultEntity> photoStuReply;
    /**
     * Kept as a byte, so a caller holding the code as an int must cast when setting it.
     */
    private byte proofreadResult;
    /**
     * Separate from proofreadResult; neither is derived from the other here.
     */
    private byte sectionProofreadResult;
    /**
     * Only stored: no setter in this class raises it when proofreadResult changes.
     */
    private boolean proofreadResultChanged;
    private boolean showProofreadRed;
    private boolean showAnswerImg;
    /**
     * Defaults to 1f, and the margins to 0, the neutral values for a scale factor and offsets.
     */
    private float answerImgScale = 1f;
    private int answerImgLeftMargin;
    private int answerImgTopMargin;
    private boolean seekHelp;
    /**
     * These marking strings are opaque here; nothing in this class parses them.
     */
    private String tchCorrect;
    private String tchCorrectTempAll;
    private String stuReviseData;
    private String tchCorrectReviseData;
    private boolean repeatRevise;
    private boolean tchRepeatRevise;
    private boolean exhibition;
    /**
     * Starts at -1, not 0, so an unscored slot can be told apart from a score of zero.
     */
    private double score = -1;
    /**
     * Held as a string, apart from the numeric score; nothing here keeps the two in step.
     */
    private String correctScore;
    /**
     * Null until set. QTStuReplyConfig is Serializable, so the config is written along with this
     * result.
     */
    private QTStuReplyConfig replyConfig;
    /**
     * Only the path string is stored and serialized, not the bitmap; this class does not check
     * that the file exists.
     */
    private String stuReplyCachedBitmapPath;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getStuReply() {
        return stuReply;
    }

    public void setStuReply(String stuReply) {
        this.stuReply = stuReply;
    }

    public List<QTPhotoResultEntity> getPhotoStuReply() {
        return photoStuReply;
    }

    public void setPhotoStuReply(List<QTPhotoResultEntity> photoStuReply) {
        this.photoStuReply = photoStuReply;
    }

    public byte getProofreadResult() {
        return proofreadResult;
    }

    public void setProofreadResult(byte proofreadResult) {
        this.proofreadResult = proofreadResult;
    }

    public byte getSectionProofreadResult() {
        return sectionProofreadResult;
    }

    public void setSectionProofreadResult(byte sectionProofreadResult) {
        this.sectionProofreadResult = sectionProofreadResult;
    }

    public boolean isProofreadResultChanged() {
        return proofreadResultChanged;
    }

    public void setProofreadResultChanged(boolean proofreadResultChanged) {
        this.proofreadResultChanged = proofreadResultChanged;
    }

    public boolean isShowProofreadRed() {
        return showProofreadRed;
    }

    /** Kotlin callers read it as the property showProofreadRed. */
    public boolean getShowProofreadRed() {
        return showProofreadRed;
    }

    public void setShowProofreadRed(boolean showProofreadRed) {
        this.showProofreadRed = showProofreadRed;
    }

    public boolean isShowAnswerImg() {
        return showAnswerImg;
    }

    /** Kotlin callers read it as the property showAnswerImg. */
    public boolean getShowAnswerImg() {
        return showAnswerImg;
    }

    public void setShowAnswerImg(boolean showAnswerImg) {
        this.showAnswerImg = showAnswerImg;
    }

    public float getAnswerImgScale() {
        return answerImgScale;
    }

    public void setAnswerImgScale(float answerImgScale) {
        this.answerImgScale = answerImgScale;
    }

    public int getAnswerImgLeftMargin() {
        return answerImgLeftMargin;
    }

    public void setAnswerImgLeftMargin(int answerImgLeftMargin) {
        this.answerImgLeftMargin = answerImgLeftMargin;
    }

    public int getAnswerImgTopMargin() {
        return answerImgTopMargin;
    }

    public void setAnswerImgTopMargin(int answerImgTopMargin) {
        this.answerImgTopMargin = answerImgTopMargin;
    }

    public boolean isSeekHelp() {
        return seekHelp;
    }

    /** Kotlin callers read it as the property seekHelp. */
    public boolean getSeekHelp() {
        return seekHelp;
    }

    public void setSeekHelp(boolean seekHelp) {
        this.seekHelp = seekHelp;
    }

    public String getTchCorrect() {
        return tchCorrect;
    }

    public void setTchCorrect(String tchCorrect) {
        this.tchCorrect = tchCorrect;
    }

    public String getTchCorrectTempAll() {
        return tchCorrectTempAll;
    }

    public void setTchCorrectTempAll(String tchCorrectTempAll) {
        this.tchCorrectTempAll = tchCorrectTempAll;
    }

    public String getStuReviseData() {
        return stuReviseData;
    }

    public void setStuReviseData(String stuReviseData) {
        this.stuReviseData = stuReviseData;
    }

    public String getTchCorrectReviseData() {
        return tchCorrectReviseData;
    }

    public void setTchCorrectReviseData(String tchCorrectReviseData) {
        this.tchCorrectReviseData = tchCorrectReviseData;
    }

    public boolean isRepeatRevise() {
        return repeatRevise;
    }

    public void setRepeatRevise(boolean repeatRevise) {
        this.repeatRevise = repeatRevise;
    }

    public boolean isTchRepeatRevise() {
        return tchRepeatRevise;
    }

    /** Kotlin callers read it as the property tchRepeatRevise. */
    public boolean getTchRepeatRevise() {
        return tchRepeatRevise;
    }

    public void setTchRepeatRevise(boolean tchRepeatRevise) {
        this.tchRepeatRevise = tchRepeatRevise;
    }

    public boolean isExhibition() {
        return exhibition;
    }

    public void setExhibition(boolean exhibition) {
        this.exhibition = exhibition;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getCorrectScore() {
        return correctScore;
    }

    public void setCorrectScore(String correctScore) {
        this.correctScore = correctScore;
    }

    public QTStuReplyConfig getReplyConfig() {
        return replyConfig;
    }

    public void setReplyConfig(QTStuReplyConfig replyConfig) {
        this.replyConfig = replyConfig;
    }

    public String getStuReplyCachedBitmapPath() {
        return stuReplyCachedBitmapPath;
    }

    public void setStuReplyCachedBitmapPath(String stuReplyCachedBitmapPath) {
        this.stuReplyCachedBitmapPath = stuReplyCachedBitmapPath;
    }

    @Override
    public QTResultEntity clone() {
        try {
            // Object.clone copies each field as is: primitives by value, and strings,
            // photoStuReply and replyConfig as shared references. Mutating the list through a copy
            // therefore also changes the source.
            return (QTResultEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // Only reachable if the class were not declared Cloneable; the declaration rules it
            // out.
            throw new AssertionError(e);
        }
    }
}
