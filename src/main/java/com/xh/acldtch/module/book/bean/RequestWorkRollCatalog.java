/*
 * Serializable request body that selects a work roll catalog by grade, subject and textbook
 * version, three ints kept as set.
 */
package com.xh.acldtch.module.book.bean;

import java.io.Serializable;
/**
 * Request body; the fields its callers set.
 */
public class RequestWorkRollCatalog implements Serializable {
    /**
     * All three fields are primitives, so any that are never set read 0 rather than null.
     */
    private int gradeId;
    private int subjectId;
    private int textBookVersion;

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
}
