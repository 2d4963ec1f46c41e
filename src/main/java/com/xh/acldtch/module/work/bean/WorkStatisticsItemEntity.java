/*
 * Represents one entry in a work statistics list, with a type fixed at construction. Alongside the
 * type it carries an optional StudentWorkStatistic, an unsubmitted count, an arrow-visibility flag
 * and a proofread state, each set separately through its setter.
 */
package com.xh.acldtch.module.work.bean;

import com.xh.acldtch.bean.StudentWorkStatistic;

public class WorkStatisticsItemEntity {
    /**
     * Final, so an item's type cannot change after creation; every other field has a setter.
     */
    private final int mType;

    public WorkStatisticsItemEntity(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    private StudentWorkStatistic mStudentWorkStatistic;
    /**
     * Starts at 0, and the arrow shows by default until setShowArrow(false) is called.
     */
    private int mUnsubmitCount = 0;

    /**
     * 控制箭头显示和隐藏 (默认显示)
     */
    private boolean showArrow = true;

    public StudentWorkStatistic getStudentWorkStatistic() {
        return mStudentWorkStatistic;
    }

    public void setStudentWorkStatistic(StudentWorkStatistic studentWorkStatistic) {
        mStudentWorkStatistic = studentWorkStatistic;
    }

    public int getUnsubmitCount() {
        return mUnsubmitCount;
    }

    public void setUnsubmitCount(int unsubmitCount) {
        mUnsubmitCount = unsubmitCount;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }


    public int getNoProofreadState() {
        // The field is declared at the end of the class but is still initialised to 0 when the
        // object is constructed, before any method runs.
        return noProofreadState;
    }

    public void setNoProofreadState(int noProofreadState) {
        this.noProofreadState = noProofreadState;
    }

    /**
     * 校对状态
     */
    private int noProofreadState = 0;


}
