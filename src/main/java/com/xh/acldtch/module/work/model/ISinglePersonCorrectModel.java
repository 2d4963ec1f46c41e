/*
 * Contract for correcting one student's work. It loads that student's items, queries correction
 * results grouped under long keys, submits, and refreshes scores. It also exposes the work record
 * id, every student id, names looked up by id, per-student score rates, the stem, and whether a
 * question in a list is still uncorrected.
 */
package com.xh.acldtch.module.work.model;

import android.util.LongSparseArray;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;

import java.util.List;
import java.util.Set;

/**
 * Only queryStuStatic, isHaveNoCorrectTopic and the getters return directly; loading, querying,
 * submitting and score refresh all report through RequestCallback.
 */
public interface ISinglePersonCorrectModel {

    /**
     * 题目信息
     */
    void getData(String workId, long stuId, boolean modelRefresh, boolean needRefresh, RequestCallback<List<ItemEntity>> callback);

    /**
     * 查询批改信息
     * @param studentWorkId 作业
     */
    void queryCorrectInfo(String studentWorkId, RequestCallback<LongSparseArray<List<ResultV1>>> callback);

    /**
     * 提交
     */
    void submit(boolean modelRefresh, String studentWorkId, RequestCallback<String> callback);

    /**
     * 切换学生时刷新,对应学生的得分率
     *
     * @param studentWorkId 作业
     * @param mCurStudentId 当前学生id
     */
    LongSparseArray<StudentWorkStatistic> queryStuStatic(String studentWorkId, long mCurStudentId);

    /**
     * 返回学生id对应的姓名
     */
    String getStuNameForId(String stuId);

    /**
     * 返回作业记录id
     */
    String getStudentWorkId();

    /**
     * 返回 所有学生id 集合
     */
    Set<Long> getStudentIds();

    /**
     * 是否有未批改的题目
     * @param questionId 题目id
     * @param questionList 数据源
     */
    boolean isHaveNoCorrectTopic(String questionId,List<ItemEntity> questionList);

    /**
     * 返回题干
     */
    String getHeadnote();

    /**
     * Takes the work id together with the items whose scores are refreshed, and reports the
     * outcome as a string through the callback.
     */
    void refreshScore(String workId, List<ItemEntity> items, RequestCallback<String> callback);

    /**
     * Returns the earlier question ids as a list of strings.
     */
    List<String> getOldQuestionIds();
}
