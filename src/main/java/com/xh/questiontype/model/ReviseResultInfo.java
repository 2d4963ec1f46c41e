/*
 * Pairs a student id with that student's result entity as one row of the revise list; both are
 * fixed by the constructor and have no setters.
 */
package com.xh.questiontype.model;

import com.xh.questiontype.bean.QTResultEntity;

/** A student's revision row, with the "revise again" switch. */
public class ReviseResultInfo implements DisplayableItem {
    private int stuId;
    private QTResultEntity resultEntity;

    public ReviseResultInfo(int stuId, QTResultEntity resultEntity) {
        this.stuId = stuId;
        this.resultEntity = resultEntity;
    }

    public int getStuId() {
        return stuId;
    }

    public QTResultEntity getResultEntity() {
        return resultEntity;
    }
}
