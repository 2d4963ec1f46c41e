/*
 * Holds the per-blank state of one student's answer (student work id, question id, blank index and
 * area) behind the IEmptyData and ITransform interfaces. The copy constructor takes over another
 * IEmptyData's stored state except id and modifyTime, while the four-argument constructor sets
 * only the identity fields. Several flags can be read under more than one name: reviseState
 * through isRestRevise, isReviseState and getReviseState, and localRestState through
 * isLocalRevise, isLocalRestState and getLocalRestState. The transform key is the student work id
 * alone.
 */
package com.pribelio.widget.question.bean;

import com.pribelio.component.base.bean.PhotoResultBean;
import com.pribelio.component.base.utils.ITransform;
import com.pribelio.widget.question.api.IEmptyData;

import java.util.List;

/**
 * 空对象
 */

public class ReviseEmptyDataBean implements IEmptyData, ITransform {

    /**
     * Stays null until setId is called; neither constructor sets it, but toString prints it.
     */
    private Long id;
    /**
     * The empty-string defaults for both ids only hold for the no-argument constructor; the other
     * constructors and setters may store null.
     */
    private String studentWorkId = "";
    private String questionId = "";
    private int emptyIndex;
    private int area;
    /**
     * Kept as a primitive although isShowImage returns Boolean, so the value is boxed on read and
     * can never come back null.
     */
    private boolean showImage;
    private Boolean existDoing;
    private Boolean existRevise;
    private Integer tchProof;
    private Integer stuProof;
    private Double writeScore;
    private String writeScoreText;
    private Boolean isShowBoard;
    private int emendState;
    /**
     * Exposed to IEmptyData as isRestRevise, so the copy constructor fills it from
     * son.isRestRevise().
     */
    private boolean reviseState;
    private boolean localRestState;
    private Integer answerImgLeftMargin;
    private Integer answerImgTopMargin;
    private Float answerImgScale;

    public List<PhotoResultBean> getPhotoStuReply() {
        return photoStuReply;
    }

    public void setPhotoStuReply(List<PhotoResultBean> photoStuReply) {
        this.photoStuReply = photoStuReply;
    }

    private List<PhotoResultBean> photoStuReply;
    /**
     * Set to the creation time in milliseconds; a bean built by the copy constructor gets its own
     * time, not the source's.
     */
    private long modifyTime = System.currentTimeMillis();

    /**
     * son must not be null; every field is read from it.
     */
    public ReviseEmptyDataBean(IEmptyData son) {
        super();
        studentWorkId = son.getStudentWorkId();
        questionId = son.getQuestionId();
        emptyIndex = son.getEmptyIndex();
        // only areas 1 to 3 are taken over, any other value leaves area at 0
        switch (son.getArea()) {
            case 1:
                this.area = 1;
                break;
            case 2:
                this.area = 2;
                break;
            case 3:
                this.area = 3;
                break;
        }

        // son.isShowImage() must not return null, since unboxing into the primitive field throws
        // NullPointerException; the same holds for isRestRevise and isLocalRevise below.
        showImage = son.isShowImage();
        existDoing = son.isExistDoing();
        existRevise = son.isExistRevise();
        tchProof = son.getTchProof();
        stuProof = son.getStuProof();
        writeScore = son.getWriteScore();
        writeScoreText = son.getWriteScoreText();
        isShowBoard = son.isShowBoard();
        this.emendState = son.getEmendState();
        this.reviseState = son.isRestRevise();
        this.localRestState = son.isLocalRevise();
        this.answerImgLeftMargin = son.getAnswerImgLeftMargin();
        this.answerImgTopMargin = son.getAnswerImgTopMargin();
        this.answerImgScale = son.getAnswerImgScale();
        // Stores the list reference returned by son; no copy is made here, so later changes to
        // that list show through this bean.
        this.photoStuReply = son.getPhotoStuReply();
    }

    public ReviseEmptyDataBean() {
    }

    /**
     * Unlike the copy constructor, area is stored as given, so a value such as 5 is kept rather
     * than reset to 0.
     */
    public ReviseEmptyDataBean(String studentWorkId, String questionId, int emptyIndex, int area) {
        super();
        this.studentWorkId = studentWorkId;
        this.questionId = questionId;
        this.emptyIndex = emptyIndex;
        this.area = area;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
        return showImage;
    }

    @Override
    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setEmptyIndex(int emptyIndex) {
        this.emptyIndex = emptyIndex;
    }

    public void setArea(int area) {
        this.area = area;
    }

    /**
     * Primitive twin of isShowImage, reading the same field.
     */
    public boolean getShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setExistDoing(Boolean existDoing) {
        this.existDoing = existDoing;
    }

    public void setExistRevise(Boolean existRevise) {
        this.existRevise = existRevise;
    }

    public void setTchProof(Integer tchProof) {
        this.tchProof = tchProof;
    }

    public void setStuProof(Integer stuProof) {
        this.stuProof = stuProof;
    }

    @Override
    public Boolean isExistDoing() {
        return existDoing;
    }

    @Override
    public Boolean isExistRevise() {
        return existRevise;
    }

    @Override
    public Integer getTchProof() {
        return tchProof;
    }

    @Override
    public Integer getStuProof() {
        return stuProof;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public Boolean getExistDoing() {
        return existDoing;
    }

    public Boolean getExistRevise() {
        return existRevise;
    }

    @Override
    public String getWriteScoreText() {
        return writeScoreText;
    }

    @Override
    public Double getWriteScore() {
        return writeScore;
    }

    /**
     * Not stored by this bean, so it always reports 0.
     */
    @Override
    public long getLastTopicScore() {
        return 0;
    }

    /**
     * Not stored by this bean, so it always reports null.
     */
    @Override
    public String getAiKeyboardContent() {
        return null;
    }

    public void setWriteScore(Double writeScore) {
        this.writeScore = writeScore;
    }

    public void setWriteScoreText(String writeScoreText) {
        this.writeScoreText = writeScoreText;
    }

    /**
     * Keyed only by student work id, so beans for different questions or blanks of the same
     * student work share one key.
     */
    @Override
    public String getTransformKey() {
        return this.studentWorkId;
    }

    public void setShowBoard(Boolean isShowBoard) {
        this.isShowBoard = isShowBoard;
    }

    @Override
    public Boolean isShowBoard() {
        return isShowBoard;
    }

    /**
     * Leaves out the answer image margins, scale and photoStuReply.
     */
    @Override
    public String toString() {
        return "ReviseEmptyDataBean{" +
                "id=" + id +
                ", studentWorkId='" + studentWorkId + '\'' +
                ", questionId='" + questionId + '\'' +
                ", emptyIndex=" + emptyIndex +
                ", area=" + area +
                ", showImage=" + showImage +
                ", existDoing=" + existDoing +
                ", existRevise=" + existRevise +
                ", tchProof=" + tchProof +
                ", stuProof=" + stuProof +
                ", writeScore=" + writeScore +
                ", writeScoreText='" + writeScoreText + '\'' +
                ", isShowBoard=" + isShowBoard +
                ", emendState=" + emendState +
                ", reviseState=" + reviseState +
                ", localRestState=" + localRestState +
                ", modifyTime=" + modifyTime +
                '}';
    }

    public boolean isReviseState() {
        return reviseState;
    }

    public void setReviseState(boolean reviseState) {
        this.reviseState = reviseState;
    }

    public boolean getReviseState() {
        return reviseState;
    }

    /**
     * Boxes reviseState, so the result is never null.
     */
    @Override
    public Boolean isRestRevise() {
        return reviseState;
    }

    @Override
    public int getEmendState() {
        return emendState;
    }

    public void setEmendState(int emendState) {
        this.emendState = emendState;
    }

    public boolean isLocalRestState() {
        return localRestState;
    }

    public void setLocalRestState(boolean localRestState) {
        this.localRestState = localRestState;
    }

    /**
     * Boxes localRestState for the IEmptyData view of the same flag.
     */
    @Override
    public Boolean isLocalRevise() {
        return localRestState;
    }

    public boolean getLocalRestState() {
        return localRestState;
    }

    @Override
    public Integer getAnswerImgLeftMargin() {
        return answerImgLeftMargin;
    }

    public void setAnswerImgLeftMargin(Integer answerImgLeftMargin) {
        this.answerImgLeftMargin = answerImgLeftMargin;
    }

    @Override
    public Integer getAnswerImgTopMargin() {
        return answerImgTopMargin;
    }

    public void setAnswerImgTopMargin(Integer answerImgTopMargin) {
        this.answerImgTopMargin = answerImgTopMargin;
    }

    public Boolean getShowBoard() {
        return isShowBoard;
    }

    @Override
    public Float getAnswerImgScale() {
        return answerImgScale;
    }

    public void setAnswerImgScale(Float answerImgScale) {
        this.answerImgScale = answerImgScale;
    }
}
