/*
 * Declares the model behind correcting one student's work. Loading data, querying correction info,
 * refreshing the score, submitting and loading AI data report through RequestCallback. The other
 * methods return topic sets, maps, ids and lookups directly.
 */
package com.xh.acldtch.module.work.v5.model;

import android.util.LongSparseArray;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentData;
import com.pribelio.widget.question.api.IEmptyData;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ISinglePersonCorrectModelV5 {

    List<String> getAllEmptyKeys();

    /**
     * Asynchronous: the StudentData arrives through requestCallback rather than as a return value.
     */
    void getData(String studentId, long userId, boolean needMap, boolean isRefresh, boolean isNeedHand, boolean all,
                 RequestCallback<StudentData> requestCallback);

    Map<String, Boolean> getWrongTopic();

    Map<String, Boolean> getReviseTopic();

    Set<String> getAllTopic();

    List<String> getOldQuestionIds();

    Map<String, IEmptyData> getLocalData(String topicId);

    List<IEmptyData> getProofChangeData(String topicId);

    /**
     * The callback gets the correction results for one question grouped in a LongSparseArray keyed
     * by long values.
     */
    void queryCorrectInfo(String quesId,RequestCallback<LongSparseArray<List<ResultV1>>> requestCallback);

    String getStudentWorkId();

    /**
     * 刷新分数
     */
    void refreshScore(String mWorkId, RequestCallback<String> changeScoreRequestCallback);

    /**
     * gradeMap carries string grades keyed by string, and the outcome comes back as a string
     * through the callback.
     */
    void submit(boolean isSubmit, Map<String, String> gradeMap, String englishVoiceAddr, RequestCallback<String> requestCallback);

    Set<Long> getStudentIds();

    String getStuNameForId(String userId);

    /**
     * Unlike getData, this returns its statistics synchronously.
     */
    LongSparseArray<StudentWorkStatistic> queryStuStatic(String studentId, long userId);

    boolean isHaveNoCorrectTopic(String topicId, List<ItemEntity> allThreeResults);

    void loadAiData(String topicId, RequestCallback<String> requestCallback);

    HomeWorkListBean getWorkBean(String mWorkId);
}
