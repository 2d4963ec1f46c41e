/*
 * Serializable pair of a school stage id and a grade id, with a string key built from the two.
 */
package com.xh.acldtch.bean;

import java.io.Serializable;

/**
 * 学段和年级搭配的实体类
 */
public class RelationBean implements Serializable {

    private static final long serialVersionUID = -2777241767339693168L;

    /**
     * Not updated by setStageId or setGradeId; to keep it consistent, store generatePrimaryKeyId()
     * here after setting both ids.
     */
    private String primaryKeyId; // stageId+"_"+gradeId
    private int stageId;
    private int gradeId;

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

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * 使用 学段Id_年级Id 作为学段和年级搭配的主键标识
     */
    public String generatePrimaryKeyId() {
        // Computes the key without storing it; for example, stage 2 and grade 7 give "2_7".
        return this.stageId + "_" + this.gradeId;
    }
}
