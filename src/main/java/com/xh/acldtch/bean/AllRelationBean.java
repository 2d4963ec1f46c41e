/*
 * Holds one stage, grade, subject and text version combination as int ids with their names, plus a
 * stored key that is kept apart from the key the bean can build from its ids.
 */
package com.xh.acldtch.bean;

/**
 * Row of table "AllRelationBean_v1"; the columns and accessors are the ones AllRelationBeanDao reads and writes.
 */
public class AllRelationBean {
    /**
     * Only setPrimaryKeyId changes this field. It is null on a new bean and doesn't follow later
     * id changes, so a caller that wants it to match must store generatePrimaryKeyId() after
     * setting the ids.
     */
    private String primaryKeyId;
    private int stageId;
    private String stageName;
    private int subjectId;
    private String subjectName;
    private int gradeId;
    private String gradeName;
    private int textVersionId;
    private String textVersionName;

    /**
     * Leaves every id 0, and every name and the key null.
     */
    public AllRelationBean() {
    }

    /**
     * Key of one stage, grade, subject and text version combination, the ids joined with "_"
     * (stage 2, grade 7, subject 3, version 5 give "2_7_3_5"), as RelationBean and
     * GradeSubjectVersion key theirs.
     */
    public String generatePrimaryKeyId() {
        // Unset ids still join as 0: a bean with only stageId 2 set gives "2_0_0_0". A real id of
        // 0 and a missing one therefore give the same key.
        return stageId + "_" + gradeId + "_" + subjectId + "_" + textVersionId;
    }

    public String getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public int getTextVersionId() {
        return textVersionId;
    }

    public void setTextVersionId(int textVersionId) {
        this.textVersionId = textVersionId;
    }

    public String getTextVersionName() {
        return textVersionName;
    }

    public void setTextVersionName(String textVersionName) {
        this.textVersionName = textVersionName;
    }
}
