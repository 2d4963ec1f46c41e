/*
 * Serializable link between a question and one tag, holding the question id, the scene type, the
 * tag category code and its index, the tag's display name, and a Long id. The class only stores
 * values; the getters and setters pass them through unchanged.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;

public class TagRelationInfoBean implements Serializable {
    private static final long serialVersionUID = -2256223424000979352L;
    /**
     * Boxed Long, so it stays null until setId is called; mainType and tagCodeIndex are primitives
     * and default to 0.
     */
    private Long id;
    /**
     * 试题Id
     */
    private String questionId;
    /**
     * 场景标签
     */
    private int mainType;
    /**
     * 类别
     */
    private String tagCode;
    /**
     * 类别序号
     */
    private int tagCodeIndex;
    /**
     * 标签名称
     */
    private String tagName;
    /**
     * The no-argument constructor is the only one, so instances start empty and are filled through
     * the setters.
     */
    public TagRelationInfoBean() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getQuestionId() {
        return this.questionId;
    }
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
    public int getMainType() {
        return this.mainType;
    }
    public void setMainType(int mainType) {
        this.mainType = mainType;
    }
    public String getTagCode() {
        return this.tagCode;
    }
    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }
    public int getTagCodeIndex() {
        return this.tagCodeIndex;
    }
    public void setTagCodeIndex(int tagCodeIndex) {
        this.tagCodeIndex = tagCodeIndex;
    }
    public String getTagName() {
        return this.tagName;
    }
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
    
}
