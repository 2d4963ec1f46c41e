/*
 * Declares the single-question revision-correcting presenter: saving a QTQuestion, stepping
 * previous or next, and checking lecture playback.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ISingleTopicCorrectRevisePresenter extends IBasePresenter {

    void onSave(QTQuestion question);

    void onPre();

    void onNext();

    void initData();

    void checkLecturePlay();
}
