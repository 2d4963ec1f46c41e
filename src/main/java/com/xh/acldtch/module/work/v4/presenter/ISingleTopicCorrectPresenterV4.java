/*
 * Contract for the per-topic correction presenter: step through topics, reset revisions, fetch a
 * question by ID, set the star flag and manage show boards.
 */
package com.xh.acldtch.module.work.v4.presenter;

import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ISingleTopicCorrectPresenterV4 extends IBasePresenter {
    void getCorrectState();

    void initData();

    void onResetRevise();

    void onPre();

    void onNext();

    String getKeyByHandStatus();

    Map<String, ShowBoardTopicBean> getShowBoardBeansMap();

    void getQuestionInfoByQuestionId(String questionId);

    /**
     * Save and delete both report back through a Kotlin Function2 that takes a Boolean and a
     * String and returns Unit.
     */
    void saveShowBoards(long questionId, int selectId, String answerId, Function2<? super Boolean, ? super String, Unit> callback);

    void delShowBoards(long questionId, int selectId, String answerId, Function2<? super Boolean, ? super String, Unit> callback);

    void updateStarInfo(boolean star);

    void checkLecturePlay();

    boolean isSupportShowBoards();
}
