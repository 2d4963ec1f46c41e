/*
 * Groups what one student brings into correcting: student info, results in a SparseArray keyed by
 * int, and the student's labels. The constructor and setters store references as given, and the
 * getters return those same objects. Any change made through a getter is seen by every holder of
 * the same instance.
 */
package com.pribelio.widget.question.scene.bean;

import android.util.SparseArray;

import com.xh.questiontype.correct.QTStuInfo;
import com.pribelio.widget.question.api.view.ILabel;

import java.util.List;

/**
 * 描述：每个学生进入批改的实体
 * 使用注意： 为了优化效率，进行了浅拷贝，所以在改变stuInfo中的数据时，要注意deep copy一个新的stuInfo
 */

public class YzyCorrectReviseEntity {

    private QTStuInfo mStuInfo;
    /**
     * The result array is shared by reference too, so mutating it affects the caller's array as
     * well.
     */
    private SparseArray<YzyResultEntity> mStuResultDataSparse;
    private List<ILabel> mLabels;

    /**
     * No argument is checked or copied; null stays null and getters return it.
     */
    public YzyCorrectReviseEntity(QTStuInfo stuInfo, SparseArray<YzyResultEntity> stuResultDataSparse, List<ILabel> labels) {
        this.mStuInfo = stuInfo;
        this.mStuResultDataSparse = stuResultDataSparse;
        this.mLabels = labels;
    }


    public QTStuInfo getStuInfo() {
        return mStuInfo;
    }

    public void setStuInfo(QTStuInfo stuInfo) {
        this.mStuInfo = stuInfo;
    }

    public SparseArray<YzyResultEntity> getStuResultDataSparse() {
        return mStuResultDataSparse;
    }

    public void setStuResultDataSparse(SparseArray<YzyResultEntity> stuResultDataSparse) {
        this.mStuResultDataSparse = stuResultDataSparse;
    }

    public List<ILabel> getLabels() {
        return mLabels;
    }

    public void setLabels(List<ILabel> labels) {
        this.mLabels = labels;
    }
}
