/*
 * Declares one request for a student's work detail. Its result arrives as an untyped Object[].
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;

public interface IStdWorkDetailsOldModel {
    /**
     * 获取作业详情
     * id 作业ID
     * studentId 学生ID
     */
    void getStudentWorkDetail(String id, long studentId, RequestCallback<Object[]> requestCallback);
}
