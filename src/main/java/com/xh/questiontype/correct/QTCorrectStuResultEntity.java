package com.xh.questiontype.correct;

import com.xh.questiontype.bean.QTResultEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A result shown once in the correct-all list with the students who gave it. */
public class QTCorrectStuResultEntity {
    private final QTResultEntity resultEntity;
    private final List<QTStuInfo> stuInfoList;

    public QTCorrectStuResultEntity(QTResultEntity resultEntity, List<? extends QTStuInfo> stuInfoList) {
        this.resultEntity = resultEntity;
        this.stuInfoList = stuInfoList == null ? new ArrayList<>() : new ArrayList<>(stuInfoList);
    }

    public QTCorrectStuResultEntity(QTResultEntity resultEntity, QTStuInfo stuInfo) {
        this(resultEntity, stuInfo == null ? Collections.<QTStuInfo>emptyList() : Collections.singletonList(stuInfo));
    }

    public QTResultEntity getResultEntity() {
        return resultEntity;
    }

    public List<QTStuInfo> getStuInfoList() {
        return stuInfoList;
    }

    /** The student of a result built for one student (the first of its students), or null. */
    public QTStuInfo getQTStuInfo() {
        return stuInfoList.isEmpty() ? null : stuInfoList.get(0);
    }
}
