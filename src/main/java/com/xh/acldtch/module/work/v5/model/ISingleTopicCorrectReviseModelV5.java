/*
 * Declares the model for correcting and revising one topic at a time. By extending three listener
 * interfaces, one object also serves as the async-load, handwriting-copy and data-load listener
 * for the question widgets.
 */
package com.xh.acldtch.module.work.v5.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.work.v4.bean.ItemData;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.widget.question.api.view.listener.OnCopyHwListener;
import com.pribelio.widget.question.scene.bean.ReviseStatistic;
import com.pribelio.widget.question.scene.worker.ICRSQLoadDataListener;

import java.util.List;

public interface ISingleTopicCorrectReviseModelV5 extends QTQuestionView.ICorrectReviseAsyncLoadListener, OnCopyHwListener, ICRSQLoadDataListener {

    /**
     * Delivers the question at the given position as ItemData through the callback.
     */
    void getQuestionInfo(int position, RequestCallback<ItemData> requestCallback);

    int getWorkMode();

    List<String> getOldQuestionIds();

    void setDefaultQuestionId(String oldQuestionId);

    /**
     * isOther tells whether the strokes come from another source.
     */
    void onCopyOtherStroke(boolean isOther, String strokes);

    void newChangeAnswer();

    ReviseStatistic getStatistic();
}
