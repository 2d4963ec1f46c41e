/*
 * A plain holder for one answer sheet row: a no-argument constructor, a getter and setter for each
 * field, and no checks or conversions of its own. The boxed id and updateTime can hold null. The
 * primitives subject, modelType and createTime start at 0 until they are set, so a 0 there cannot
 * be told apart from a value never set.
 */
package com.xh.acldtch.module.answersheet.bean;

/**
 * Row of table "sheet_detail"; the columns and accessors are the ones AnswerSheetBeanDao reads and writes.
 */
public class AnswerSheetBean {
    /**
     * Boxed, so null is a valid value, unlike the int and long fields below.
     */
    private Long id;
    private String sheetId;
    private String title;
    /**
     * A boxed Long, unlike createTime, which is a primitive long, so callers reading updateTime
     * have to allow for null.
     */
    private Long updateTime;
    private String sheetJson;
    private int subject;
    private int modelType;
    private long createTime;

    public AnswerSheetBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSheetId() {
        return sheetId;
    }

    public void setSheetId(String sheetId) {
        this.sheetId = sheetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getSheetJson() {
        return sheetJson;
    }

    public void setSheetJson(String sheetJson) {
        this.sheetJson = sheetJson;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
