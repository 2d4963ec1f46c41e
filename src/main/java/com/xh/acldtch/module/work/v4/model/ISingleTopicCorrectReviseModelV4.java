/*
 * Data layer for revising one topic. It loads item data by position and reports the work mode, and
 * it also receives the view's async-load and copy callbacks.
 */
package com.xh.acldtch.module.work.v4.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.widget.question.api.view.listener.OnCopyHwListener;

import java.util.List;

public interface ISingleTopicCorrectReviseModelV4 extends QTQuestionView.ICorrectReviseAsyncLoadListener, OnCopyHwListener {

    void getQuestionInfo(int position, RequestCallback<ItemData> callback);

    List<String> getOldQuestionIds();

    int getWorkMode();

    void newChangeAnswer();
}
