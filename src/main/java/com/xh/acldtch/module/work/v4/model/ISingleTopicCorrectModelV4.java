/*
 * Data layer for correcting one topic at a time. It loads a question by position and student,
 * along with counts and AI data, and handles resetting revisions and resource lookups. It also
 * extends the question view's async-load listener and the copy and correction-tools listeners. So
 * one implementation both serves data and receives those view callbacks.
 */
package com.xh.acldtch.module.work.v4.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.helper.TchYzyQtQuestionExtrarProviderHelper;
import com.xh.acldtch.module.work.v4.bean.TopicData;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.widget.question.api.IQuestionStatistics;
import com.pribelio.widget.question.api.view.listener.OnCopyHwListener;
import com.pribelio.widget.question.api.view.listener.OnCorrectToolsClickListener;

import java.util.List;
import java.util.Map;

public interface ISingleTopicCorrectModelV4 extends QTQuestionView.ICorrectAsyncLoadListener, OnCopyHwListener, OnCorrectToolsClickListener {

    /**
     * Both this method and loadAiData take the provider helper as an argument, so callers supply
     * it on each call rather than the model holding it.
     */
    void getQuestionInfo(TchYzyQtQuestionExtrarProviderHelper tchYzyQtQuestionExtrarProviderHelper, int position, long stuId, RequestCallback<TopicData> callback);

    void getCorrectNumber(int position, RequestCallback<Map<Integer, Integer>> iCallback);

    void onResetRevise(boolean isOpenAiYet, String mStuWorkId, RequestCallback<String> iCallBack);

    List<IQuestionStatistics> getStatics();

    void queryWorkList(String qid, int work, RequestCallback<String> iCallBack);

    void loadAiData(TchYzyQtQuestionExtrarProviderHelper tchYzyQtQuestionExtrarProviderHelper, RequestCallback<String> callback);

    List<String> getOldQuestionIds();

    String getTitle(String itemId, String default_title);

    void setDefaultQuestionId(String s);

    boolean isNoProofreadWork();

    boolean isSupportOptimizeStrokes();

    void newChangeAnswer();

    List<String> getExamDetailIds();

    List<ResourceBean> getQuestionResourceBeans();

    ResourceBean getParentBean(String id);
}
