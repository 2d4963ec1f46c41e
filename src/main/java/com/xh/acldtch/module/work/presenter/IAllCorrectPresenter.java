/*
 * Declares the presenter contract for whole-work correcting: getCorrect and getNoCorrect,
 * per-topic saves by catalog, topic and book ids, a whole-paper note, choice answer changes,
 * starring and submit checks.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IAllCorrectPresenter extends IBasePresenter {

    /**
     * Returns a boxed Boolean, so the type allows null and unboxing a null result throws.
     */
    Boolean isCorrect();

    void getCorrect();

    void getNoCorrect();

    boolean isNoProofreadWork();

    void submit();

    /**
     * @param isSubmit 是否是提交批改
     */
    void checkSubmit(boolean isSubmit);

    void updateStarQuestion(String mTopicId, boolean star);

    void initData();

    String getWorkId();

    /**
     * 保存题目批改
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);

    /**
     * 保存整卷批注
     */
    void saveAllHeadnote(String headnote);

    /**
     * 更改选择题答案
     */
    void requestChangeChoiceAnswer(String topicId, Long studentWorkId, List<String> answers);
}
