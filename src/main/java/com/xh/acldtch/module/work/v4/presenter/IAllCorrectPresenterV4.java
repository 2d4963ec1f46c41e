/*
 * Contract a presenter adds to IBasePresenter for the whole-class correction screen: load
 * corrected and uncorrected results, change choice answers, preload error rates, star questions,
 * submit by class ID and save topics into catalogs; it declares no call order.
 */
package com.xh.acldtch.module.work.v4.presenter;

import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean;
import com.xh.xhcore.common.base.IBasePresenter;
import com.pribelio.widget.question.api.IQuestionInfo;

import java.util.List;
import java.util.Map;

public interface IAllCorrectPresenterV4 extends IBasePresenter {
    void checkSubmit(boolean isCorrect);

    void checkSubmitQuestion(boolean isFormPublish, long classId);

    void getCorrect();

    void getNoCorrect();

    void initData();

    Boolean isCorrect();

    long getClassId();

    void setClassId(long classId);

    void requestChangeChoiceAnswer(String topicType, Long classId, List<String> beans);

    void preLoadErrorRate();

    /**
     * Receives correction beans keyed by string together with the matching list of question info.
     */
    void statisticsAllCorrectData(Map<String, CorrectTopicBean> map, List<IQuestionInfo> list);

    void submit(long classId);

    void updateStarChange(String questionId, boolean isStar);

    String getWorkId();

    void saveTopic(List<String> catalogIds, String questionId, String bookId);
}
