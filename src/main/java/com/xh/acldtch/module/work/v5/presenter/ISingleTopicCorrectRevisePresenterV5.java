/*
 * Declares the presenter contract for revising corrections one question at a time: setup,
 * navigation, loading a question by id, saving a QTQuestion, copying strokes, and checking lecture
 * playback.
 */
package com.xh.acldtch.module.work.v5.presenter;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ISingleTopicCorrectRevisePresenterV5 extends IBasePresenter {
    void initData();
    void onCopyOtherStroke(boolean copyAudioMark, String questionId);

    void onNext();

    void getQuestionInfoByQuestionId(String questionId);
    void onPre();
    void onSave(QTQuestion qtQuestion);
    void checkLecturePlay();
}
