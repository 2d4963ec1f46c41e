/*
 * Contract for the per-topic revise presenter: step back and forward, check lecture playback and
 * save an edited QTQuestion.
 */
package com.xh.acldtch.module.work.v4.presenter;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ISingleTopicCorrectRevisePresenterV4 extends IBasePresenter {
    void initData();

    void onPre();

    void onNext();

    void checkLecturePlay();

    void onSave(QTQuestion qtQuestion);
}
