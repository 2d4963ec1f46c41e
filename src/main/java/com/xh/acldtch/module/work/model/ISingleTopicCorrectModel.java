/*
 * Contract behind correcting a single question. It loads question info by position, loads
 * handwriting for a resource, and deletes or saves show boards for a question. It can also reset a
 * revision with a reason, and these calls report through RequestCallback. It directly returns the
 * work mode, whether the work is unproofread, the question resources and the earlier question ids.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

/**
 * Extending both QTQuestionView listener interfaces lets one implementation serve the question
 * view as its async-load listener and as its answer-change listener.
 */
public interface ISingleTopicCorrectModel extends QTQuestionView.ICorrectAsyncLoadListener,
        QTQuestionView.IQtQuestionChangeListener {

    /**
     * 获取题目信息
     */
    void getQuestionInfo(int position, RequestCallback<ResourceBean> callback);

    /**
     * 获取作业方式
     */
    int getWorkMode();

    /**
     * @see QTQuestionView.IQtQuestionChangeListener#newChangeAnswer()
     */
    @Override
    void newChangeAnswer();

    /**
     * @see QTQuestionView.ICorrectAsyncLoadListener#onLoadHandwriting(ResourceBean, RequestCallback)
     */
    void onLoadHandwriting(ResourceBean resourceBean, RequestCallback<QTQuestion> callback);

    /**
     * 删除展示板
     */
    void delShowBoards(boolean modelRefresh, long qtMasterId, int curPosition, String qtQuestionId, RequestCallback<String> callback);

    /**
     * 保存展示板
     */
    void saveShowBoards(boolean modelRefresh, long qtMasterId, int curPosition, String qtQuestionId, RequestCallback<String> callback);

    /**
     * 重置订正
     */
    void onResetRevise(boolean modelRefresh, String reason, RequestCallback<String> callback);

    /**
     * 是否是未批改（未提交）作业
     */
    boolean isNoProofreadWork();

    /**
     * 获取题目资源集合
     */
    List<ResourceBean> getQuestionResourceBeans();

    /**
     * @see IAllCorrectModel#getOldQuestionIds()
     */
    List<String> getOldQuestionIds();
}
