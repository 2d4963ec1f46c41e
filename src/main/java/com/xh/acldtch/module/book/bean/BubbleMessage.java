/*
 * Holds one teacher activity record (school, teacher, book and catalog ids, operateType) and
 * builds a short display sentence from it in getText. The name getters replace empty values with
 * "", so getText never concatenates null.
 */
package com.xh.acldtch.module.book.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BubbleMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so an unset id reads as null rather than 0.
     */
    private Long id;
    private String bookId;
    private int schoolId;
    private String schoolName;
    private String teacherName;
    private long teacherId;
    private int operateType;
    private String catalogId;
    private String avatar;
    private String systemCatalogId;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        if (TextUtils.isEmpty(this.teacherName)) {
            return "";
        }
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Shortens names longer than 16 characters to their first 15 plus an ellipsis and writes the
     * result back into schoolName, so reading changes the field. A 20-character name becomes 16
     * characters (15 plus "…"), which later calls leave alone, and a name of exactly 16 is
     * returned whole.
     */
    public String getSchoolName() {
        if (TextUtils.isEmpty(schoolName)) {
            return "";
        }
        if (schoolName.length() > 16) {
            schoolName = schoolName.substring(0, 15) + "…";
        }
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getSystemCatalogId() {
        return systemCatalogId;
    }

    public void setSystemCatalogId(String systemCatalogId) {
        this.systemCatalogId = systemCatalogId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns "" when there is no teacher name; otherwise it places the first character of the
     * teacher name and the possibly shortened school name inside fixed Chinese text.
     */
    public String getText() {
        if (!TextUtils.isEmpty(getTeacherName())) {
            // operate type 1 means the paper was browsed, otherwise used
            return "「" + getSchoolName() + "」" + getTeacherName().substring(0, 1)
                    + "老师" + (1 == getOperateType() ? "浏览" : "使用")
                    + "了一份作业卷";
        }
        return "";
    }
}
