/*
 * Declares the landscape screen's data access: two asynchronous loads that report through a
 * RequestCallback, plus the correction-loading listener inherited from QTQuestionView.
 */
package com.xh.acldtch.module.landscape.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemTopicBean;
import com.xh.acldtch.module.homework.bean.TotalCorrectResponse;
import com.xh.questiontype.QTQuestionView;

import java.util.List;

public interface ILandscapeModel extends QTQuestionView.ICorrectAsyncLoadListener {

    void asyncLoadQuestionListData(String workId, boolean share, List<String> topicIds, RequestCallback<TotalCorrectResponse> callback);

    /**
     * Results arrive only through callBack, never as a return value.
     */
    void asyncLoadQuestions(int workVersion, boolean isCorrect, boolean errorQuestion, String workId, String mChoiceTopicId, List<String> topicIds, RequestCallback<List<ItemTopicBean>> callBack);
}
