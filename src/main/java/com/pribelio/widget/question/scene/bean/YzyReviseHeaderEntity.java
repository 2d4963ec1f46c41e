/*
 * Holds what the attached correcting page needs to show answer images. This is a system type,
 * student info and the revision results, kept in a SparseArray keyed by int. The full constructor
 * stores all three as given; the empty one leaves them null and 0 for setters to fill.
 */
package com.pribelio.widget.question.scene.bean;

import android.util.SparseArray;

import com.xh.questiontype.correct.QTStuInfo;

/**
 * 用于附属批改页作答图的展示，包含学生作答历史记录
 */
public class YzyReviseHeaderEntity {

    private QTStuInfo stuInfo;
    private SparseArray<YzyResultEntity> reviseResults;
    /**
     * An int defaulting to 0; set first by the full constructor.
     */
    private int systemType;

    public YzyReviseHeaderEntity() {}

    /**
     * Stores the array reference directly, so later changes to it show through getReviseResults.
     */
    public YzyReviseHeaderEntity(int systemType, QTStuInfo stuInfo, SparseArray<YzyResultEntity> resultEntitys) {
        this.systemType = systemType;
        this.stuInfo = stuInfo;
        this.reviseResults = resultEntitys;
    }


    public QTStuInfo getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(QTStuInfo stuInfo) {
        this.stuInfo = stuInfo;
    }

    public SparseArray<YzyResultEntity> getReviseResults() {
        return reviseResults;
    }

    public void setReviseResults(SparseArray<YzyResultEntity> reviseResults) {
        this.reviseResults = reviseResults;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }
}
