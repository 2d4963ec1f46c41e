/*
 * Declares the presenter contract for single-question correcting: saving a QTQuestion, stepping
 * between items, starring, resetting revisions, checking lecture playback, and adding or removing
 * classroom demonstrations by student id and term type.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ISingleTopicCorrectPresenter extends IBasePresenter {

    void onSave(QTQuestion question);

    void initData();

    void onPre();

    void onNext();

    void updateStarInfo(boolean star);

    void onResetRevise();

    /**
     * 保存课堂演示
     */
    void saveShowBoards(long studentId, int termType);

    /**
     * 取消课堂演示
     */
    void delShowBoards(long studentId, int termType);

    boolean isSupportShowBoards();

    void checkLecturePlay();
}
