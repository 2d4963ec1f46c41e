/*
 * Holds a saved selection of xueduan, grade, subject and text version, each as an int id and a
 * String name, plus a Long row id.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "SavedDirectoryBean"; the columns and accessors are the ones SavedDirectoryBeanDao reads and writes.
 */
public class SavedDirectoryBean {
    /**
     * Null until assigned, while the four int ids read 0 when unset, so an id of 0 can't be told
     * apart from a missing one.
     */
    private Long id;
    private int xueduanId;
    private int gradeId;
    private int subjectId;
    private int textversionId;
    private String xueduanName;
    private String gradeName;
    private String subjectName;
    /**
     * The field and its accessors keep the spelling textvresionName, unlike textversionId, so
     * callers must use getTextvresionName and setTextvresionName exactly as written.
     */
    private String textvresionName;

    public SavedDirectoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getXueduanId() {
        return xueduanId;
    }

    public void setXueduanId(int xueduanId) {
        this.xueduanId = xueduanId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getTextversionId() {
        return textversionId;
    }

    public void setTextversionId(int textversionId) {
        this.textversionId = textversionId;
    }

    public String getXueduanName() {
        return xueduanName;
    }

    public void setXueduanName(String xueduanName) {
        this.xueduanName = xueduanName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTextvresionName() {
        return textvresionName;
    }

    public void setTextvresionName(String textvresionName) {
        this.textvresionName = textvresionName;
    }
}
