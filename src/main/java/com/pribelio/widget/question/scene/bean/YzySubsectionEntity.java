/*
 * Holds one question's revision data for a student. This is the student info plus a SparseArray of
 * results keyed by int. getFirstResult picks the entry with the smallest key.
 */
package com.pribelio.widget.question.scene.bean;

import android.util.SparseArray;

import com.xh.questiontype.correct.QTStuInfo;

//某一题的订正数据列表。包含学生信息和多个订正数据
public class YzySubsectionEntity {
    private QTStuInfo stuInfo;
    /**
     * Null when built with the empty constructor, which getFirstResult treats like an empty array.
     */
    private SparseArray<YzyResultEntity> reviseEntitys; //批改列表的订正数据

    public YzySubsectionEntity(){}


    public YzySubsectionEntity(QTStuInfo stuInfo, SparseArray<YzyResultEntity> reviseEntitys) {
        this.stuInfo = stuInfo;
        this.reviseEntitys = reviseEntitys;
    }

    public QTStuInfo getStuInfo() {
        return stuInfo;
    }

    public void setStuInfo(QTStuInfo stuInfo) {
        this.stuInfo = stuInfo;
    }

    public SparseArray<YzyResultEntity> getReviseEntitys() {
        return reviseEntitys;
    }

    public void setReviseEntitys(SparseArray<YzyResultEntity> reviseEntitys) {
        this.reviseEntitys = reviseEntitys;
    }

    /**
     * SparseArray keeps its keys in ascending order, so keyAt(0) is the smallest key. For example,
     * with keys 3 and 7 this returns the entry stored under 3. It returns null when the array is
     * null or empty.
     */
    public YzyResultEntity getFirstResult() {
        if(reviseEntitys!=null && reviseEntitys.size()>0){
            int k = reviseEntitys.keyAt(0);
            return reviseEntitys.get(k);
        }else {
            return null;
        }
    }
}
