/*
 * Data layer for whole-class correction. It loads corrected, uncorrected and per-class item lists,
 * fetches statistics and roll detail, and submits revisions. It also exposes work, AI and score
 * state. Loading and submitting methods report through a RequestCallback, while the getters answer
 * synchronously.
 */
package com.xh.acldtch.module.work.v4.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.module.work.helper.AiAutoCorrectionScoreHelper;
import com.xh.acldtch.module.work.v4.bean.CorrectTopicBean;
import com.xh.acldtch.module.work.v4.bean.WorkQuestionStaticsRequest;
import com.pribelio.widget.question.api.IQuestionInfo;

import java.util.List;
import java.util.Map;

public interface IAllCorrectModelV4 {

    void getCorrect(RequestCallback<List<ItemEntity>> callback);

    void getCorrectNumber(RequestCallback<Map<Integer, Integer>> iCallBack);

    void getNoCorrect(RequestCallback<List<ItemEntity>> iCallBack);

    void submit(boolean isNeedClear, Map<String, String> mOldRevises, long userId, String questionId, RequestCallback<String> callback);

    List<String> getOldQuestionIds();

    boolean isAllObject();

    boolean isNoProofreadWork();

    /**
     * Takes the current map and question list, and hands back a map of the same shape through the
     * callback.
     */
    void asyncStatisticsAllCorrectData(Map<String, CorrectTopicBean> items, List<IQuestionInfo> questionResult, RequestCallback<Map<String, CorrectTopicBean>> callback);

    /**
     * Returns a boxed Boolean, so null is possible besides true and false, and unboxing it
     * directly would throw.
     */
    Boolean isCorrect();

    HomeWorkListBean getWorkList();

    void getClassCorrect(WorkQuestionStaticsRequest mWorkQuestionStaticsRequest, RequestCallback<List<ItemEntity>> iCallBack);

    boolean isOpenAi();

    AiAutoCorrectionScoreHelper.AiHandleAllResult getAiHandleAllResult();

    void getWorkRollDetailBean(RequestCallback<WorkRollDetail> callback);

    void onSchoolShare(WorkRollDetail mWorkRollDetail, RequestCallback<String> callback);

    void checkWorkVolumeCanLook(String mWorkId, RequestCallback<Integer> callback);

    long getTopicTotalScore();
}
