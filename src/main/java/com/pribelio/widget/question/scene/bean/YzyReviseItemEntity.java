/*
 * Pairs one student's info with one result for an entry in the bottom avatar list. Both are stored
 * and returned by reference, and setters may replace either one.
 */
package com.pribelio.widget.question.scene.bean;

import com.xh.questiontype.correct.QTStuInfo;

/**
 * 主要保存底部学生头像列表数据，第一个显示的学生信息来自于此
 */
public class YzyReviseItemEntity {

    private QTStuInfo stuInfo;
    private YzyResultEntity resultEntity;

    public YzyReviseItemEntity(QTStuInfo stuInfo, YzyResultEntity resultEntity) {
        this.stuInfo = stuInfo;
        this.resultEntity = resultEntity;
    }


    public QTStuInfo getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(QTStuInfo stuInfo) {
        this.stuInfo = stuInfo;
    }

    public YzyResultEntity getResultEntity() {
        return resultEntity;
    }

    public void setResultEntity(YzyResultEntity resultEntity) {
        this.resultEntity = resultEntity;
    }
}
