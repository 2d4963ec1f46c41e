/*
 * Stores one cached block of work detail for a work and class. dataType says whether jsonContent
 * holds student work history or question data; jsonContent is the JSON text itself, and id is an
 * optional boxed key.
 */
package com.xh.acldtch.module.work.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WorkDetailInfoBean implements Serializable {

    private static final long serialVersionUID = 2685286384183850438L;

    private Long id;//主键id
    private String workId = "";//作业id
    private long classId;  //班级Id
    private int dataType = WorkInfoDataType.DATA_STUDENT_INFO;;// 1:学生作业信息  2:题目作业信息   { @link WorkInfoDataType }
    private String jsonContent;   //列表数据(json类型）


    /**
     * Retained only in source, so it is discarded at compile time. It records which values
     * dataType takes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WorkInfoDataType {
        int DATA_STUDENT_INFO = 1; // 学生历史作业
        int DATA_QUESTION_INFO = 2; // 题目
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * The annotation checks nothing at run time; any int is stored as given.
     */
    public void setDataType(@WorkInfoDataType int dataType) {
        this.dataType = dataType;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }
}
