/*
 * Data layer for correcting one student's work. It loads items, queries correction results and
 * statistics, refreshes scores and submits, with remote-style calls reporting through callbacks.
 */
package com.xh.acldtch.module.work.v4.model;

import android.util.LongSparseArray;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;

import java.util.List;
import java.util.Set;

public interface ISinglePersonCorrectModelV4 {

    void getData(String id, long stuId, boolean isShowAnswer, boolean isCurrentInAppState, RequestCallback<List<ItemEntity>> callback);

    /**
     * Results are keyed by a primitive long in a LongSparseArray, not by boxed keys.
     */
    void queryCorrectInfo(String id, RequestCallback<LongSparseArray<List<ResultV1>>> callback);

    void refreshScore(String id, RequestCallback<String> iCallBack);

    void submit(boolean isNeedRefreshScoreOfServiceSide, String id, RequestCallback<String> callback);

    List<String> getOldQuestionIds();

    List<String> getAllEmptyKeys();

    Set<Long> getStudentIds();

    String getStudentWorkId();

    /**
     * Takes the id as a String, while getStudentIds yields Long values, so callers convert between
     * them.
     */
    String getStuNameForId(String mStudentId);

    boolean isHaveNoCorrectTopic(String questionId, List<ItemEntity> result);

    LongSparseArray<StudentWorkStatistic> queryStuStatic(String questionId, long stuId);
}
