package com.xh.questiontype.correct;

import android.text.TextUtils;
import android.util.SparseArray;

import com.xh.questiontype.bean.QTResultEntity;

/** One student's revision of a question: the answers by index and the revision paper (strokes). */
public class QTCorrectReviseEntity {
    private final QTStuInfo stuInfo;
    private final SparseArray<QTResultEntity> answerList;
    private final QTResultEntity paper;

    public QTCorrectReviseEntity(QTStuInfo stuInfo, SparseArray<QTResultEntity> answerList, QTResultEntity paper) {
        this.stuInfo = stuInfo;
        this.answerList = answerList;
        this.paper = paper;
    }

    public QTStuInfo getStuInfo() {
        return stuInfo;
    }

    public SparseArray<QTResultEntity> getAnswerList() {
        return answerList;
    }

    public QTResultEntity getPaper() {
        return paper;
    }

    /** The student has handed in a revision: revision strokes on the paper or on any answer. */
    public boolean isRevised() {
        if (paper != null && !TextUtils.isEmpty(paper.getStuReviseData())) {
            return true;
        }
        if (answerList != null) {
            for (int i = 0; i < answerList.size(); i++) {
                QTResultEntity entity = answerList.valueAt(i);
                if (entity != null && !TextUtils.isEmpty(entity.getStuReviseData())) {
                    return true;
                }
            }
        }
        return false;
    }
}
