/*
 * Contract for single-question revision, with question info and handwriting loaded through
 * callbacks.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

/**
 * Extends the revise async-load listener of QTQuestionView, so an implementation can be handed to
 * the question view as that listener.
 */
public interface ISingleTopicCorrectReviseModel extends QTQuestionView.ICorrectReviseAsyncLoadListener {

    /**
     * 获取题目信息
     */
    void getQuestionInfo(int position, RequestCallback<ResourceBean> callback);

    /**
     * 获取作业模式
     */
    int getWorkMode();

    void newChangeAnswer();

    /**
     * 加载手写笔迹
     */
    void onLoadHandwriting(ResourceBean resourceBean, RequestCallback<QTQuestion> callback);

    List<String> getOldQuestionIds();
}
