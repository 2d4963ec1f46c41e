/*
 * Holds one piece of content, handwriting or typed, for one blank and area of a question, keyed by
 * workKey, questionId, emptyIndex, area and handwritingType. When Gson is set to skip fields
 * without @Expose, only the six annotated key and content fields are read or written. A bean can
 * be built empty and filled through setters, built from the six exposed values, or copied from any
 * IHandwriting. saveHandwriting in WriteSingleQuestionCorrect builds a new one with the empty
 * constructor, then sets the keys, the content and a fresh modifyTime before saving.
 */
package com.pribelio.widget.question.bean;

import com.google.gson.annotations.Expose;
import com.pribelio.widget.question.api.IHandwriting;

/**
 * <pre>
 *     desc   : 作为IHandwriting的实现
 * </pre>
 */
public class HandwritingBean implements IHandwriting {
    /**
     * Local row id. It is not exposed, no constructor sets it, and the copy constructor does not
     * take it over, so it stays null until setId is called.
     */
    private Long id;
    @Expose
    private String workKey = "";
    @Expose
    private String questionId = "";
    @Expose
    private int emptyIndex; //空的序号
    @Expose
    private int area; //区域
    @Expose
    private int handwritingType; //笔迹类型
    @Expose
    private String content; //笔迹内容
    /**
     * Defaults to the creation time. The copy constructor overwrites it with the source's time.
     */
    private long modifyTime = System.currentTimeMillis();//修改时间
    /**
     * Read by isStroke, where only the value 1 counts as a stroke. It stays null unless it is
     * copied or set.
     */
    private Integer contentType;//内容的类型

    private String contentUrl;//内容URL
    private String handwritingBgUrl;//笔迹背景URL
    private Integer contentWidth;//内容宽度
    private Integer contentHeight;//内容高度
    private String versionTag;//版本标记

    /**
     * userId and workId are not exposed, but the copy constructor takes both over. saveHandwriting
     * fills workId from the writer's mWorkId and falls back to workKey.
     */
    private String userId;
    private String workId;
    /**
     * The only field whose setter is declared by IHandwriting, so holders of the interface can
     * store a recognition result on it without knowing the concrete bean.
     */
    private String ocrResult; //OCR识别的结果

    public HandwritingBean() {

    }

    /**
     * Sets only the keys and the content. contentType and the other optional fields stay null, id
     * stays null, and modifyTime is the creation time.
     */
    public HandwritingBean(String workKey, String questionId, int emptyIndex, int area, int handwritingType, String content) {
        this.workKey = workKey;
        this.questionId = questionId;
        this.emptyIndex = emptyIndex;
        this.area = area;
        this.handwritingType = handwritingType;
        this.content = content;
    }

    /**
     * A null source keeps the defaults: empty workKey and questionId, and modifyTime at creation
     * time. A non-null source overwrites every copied field, even with null.
     */
    public HandwritingBean(IHandwriting handwriting) {
        if (handwriting != null) {
            this.workKey = handwriting.getWorkKey();
            this.questionId = handwriting.getQuestionId();
            this.emptyIndex = handwriting.getEmptyIndex();
            this.area = handwriting.getArea();
            this.handwritingType = handwriting.getHandwritingType();
            this.content = handwriting.getContent();
            this.modifyTime = handwriting.getModifyTime();
            this.contentType = handwriting.getContentType();
            this.contentUrl = handwriting.getContentUrl();
            this.handwritingBgUrl = handwriting.getHandwritingBgUrl();
            this.contentWidth = handwriting.getContentWidth();
            this.contentHeight = handwriting.getContentHeight();
            // The value is copied through the source's getVersionTag. When the source is another
            // HandwritingBean with an unset tag, the copy holds "" rather than null.
            this.versionTag = handwriting.getVersionTag();
            this.userId = handwriting.getUserId();
            this.workId = handwriting.getWorkId();
            this.ocrResult = handwriting.getOcrResult();
        }
    }

    /**
     * Starts as "", but a setter or a copy can make it null.
     */
    @Override
    public String getWorkKey() {
        return workKey;
    }

    @Override
    public String getQuestionId() {
        return questionId;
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
    public int getHandwritingType() {
        return handwritingType;
    }

    @Override
    public String getContent() {
        return content;
    }

    /**
     * Not part of IHandwriting, so code that only holds the interface cannot read the row id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setWorkKey(String workKey) {
        this.workKey = workKey;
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

    public void setHandwritingType(int handwritingType) {
        this.handwritingType = handwritingType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public long getModifyTime() {
        return modifyTime;
    }

    @Override
    public Integer getContentType() {
        return contentType;
    }

    @Override
    public String getContentUrl() {
        return contentUrl;
    }

    @Override
    public String getHandwritingBgUrl() {
        return handwritingBgUrl;
    }

    @Override
    public Integer getContentWidth() {
        return contentWidth;
    }

    @Override
    public Integer getContentHeight() {
        return contentHeight;
    }

    @Override
    public String getVersionTag() {
        // Never returns null; an unset tag reads as an empty string.
        return versionTag == null ? "" : versionTag;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getWorkId() {
        return workId;
    }

    /**
     * Needed when a bean is reused. saveHandwriting stamps the current time here, because a bean
     * made with the empty constructor keeps its creation time otherwise.
     */
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setHandwritingBgUrl(String handwritingBgUrl) {
        this.handwritingBgUrl = handwritingBgUrl;
    }

    public void setContentWidth(Integer contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setContentHeight(Integer contentHeight) {
        this.contentHeight = contentHeight;
    }

    /**
     * null is accepted. getVersionTag then reads it as "", but toString prints the raw field and
     * shows versionTag='null'.
     */
    public void setVersionTag(String versionTag) {
        this.versionTag = versionTag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    @Override
    public boolean isStroke() {
        // Only content type 1 counts as a stroke. A null type or any other value does not.
        return contentType != null && 1 == contentType;
    }

    @Override
    public String toString() {
        // ocrResult is not part of this text.
        return "HandwritingBean{" +
                "id=" + id +
                ", workKey='" + workKey + '\'' +
                ", questionId='" + questionId + '\'' +
                ", emptyIndex=" + emptyIndex +
                ", area=" + area +
                ", handwritingType=" + handwritingType +
                ", content='" + content + '\'' +
                ", modifyTime=" + modifyTime +
                ", contentType=" + contentType +
                ", contentUrl='" + contentUrl + '\'' +
                ", handwritingBgUrl='" + handwritingBgUrl + '\'' +
                ", contentWidth=" + contentWidth +
                ", contentHeight=" + contentHeight +
                ", versionTag='" + versionTag + '\'' +
                ", userId='" + userId + '\'' +
                ", workId='" + workId + '\'' +
                '}';
    }

    @Override
    public String getOcrResult() {
        return ocrResult;
    }

    /**
     * Can be called after construction to add a result to a bean already built, for example one
     * copied from a source that had none.
     */
    @Override
    public void setOcrResult(String ocrResult) {
        this.ocrResult = ocrResult;
    }
}
