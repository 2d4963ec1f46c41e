/*
 * Contract for the single-student page in the revision step. It loads that student's topics for a
 * class and submits, both through RequestCallback. It also returns the work record id, all student
 * ids and the name for a student id directly.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.work.bean.WorkTopicBean;

import java.util.List;
import java.util.Set;

/**
 * 作业-订正-单人批改页面
 */
public interface ISinglePersonCorrectReviseModel {

    /**
     * 题目集合
     *
     * @param modelRefresh 是否刷新
     */
    void getData(String studentId, long classId, boolean modelRefresh, RequestCallback<List<WorkTopicBean>> callback);

    /**
     * 提交
     *
     * @param modelRefresh 是否刷新
     */
    void submit(String studentId, boolean modelRefresh, RequestCallback<String> callback);

    /**
     * 返回作业记录id
     */
    String getStudentWorkId();

    /**
     * 返回 所有学生id
     */
    Set<Long> getStudentIds();

    /**
     * 返回学生id对应的姓名
     *
     * @param stuId 具体学生id
     */
    String getStuNameForId(String stuId);

    /**
     * Returns the earlier question ids as strings, like the other correction models.
     */
    List<String> getOldQuestionIds();
}
