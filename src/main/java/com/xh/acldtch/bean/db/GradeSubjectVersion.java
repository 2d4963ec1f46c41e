/*
 * Serializable record of a grade, subject and textbook version, with a string key, a delete marker
 * and a modification time. generatePrimaryKeyId builds a key from those three ints but does not
 * store it, so callers must pass the result to setPrimaryKeyId themselves.
 */
package com.xh.acldtch.bean.db;

import java.io.Serializable;

public class GradeSubjectVersion
        implements Serializable {
    private static final long serialVersionUID = 4916444843735612542L;
    private String primaryKeyId;
    private int gradeId;
    private int subjectId;
    private int textBookVersion;
    private int deleteType;
    private long modifyTime;

    public String getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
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

    public int getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(int textBookVersion) {
        this.textBookVersion = textBookVersion;
    }


    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Joins the three ints with underscores: for example grade 7, subject 2 and version 3 give
     * "7_2_3". Equal triples therefore always yield equal keys.
     */
    public String generatePrimaryKeyId() {
        return gradeId + "_" + subjectId + "_" + textBookVersion;
    }
}
