/*
 * Contract that sends a changed choice-question answer, with its options and score, and reports
 * the result through a callback.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;

import java.util.List;

public interface IChangeChoiceAnswerModel {

    /**
     * 请求修改选择题答案
     *
     * @param score 本题得分
     */
    void requestChangeChoiceAnswer(int position, Long answerId, int workMode, String workId, String answer, List<String> options, int score, RequestCallback<String> callback);
}
