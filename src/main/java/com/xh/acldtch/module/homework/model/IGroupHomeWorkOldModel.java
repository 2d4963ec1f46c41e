/*
 * Declares requests on one work: reforming or deleting it by numeric work id and user id, and
 * fetching per-student performance for a time window and exam type. All results come back through
 * a RequestCallback.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.StudentWorkStatistic;

import java.util.List;

public interface IGroupHomeWorkOldModel {


    void reformWorkReq(long workId, String userId, RequestCallback<String> callBack);

    /**
     * 删除作业
     */
    void deleteWorkReq(long workId, String userId, RequestCallback<String> callBack);

    /**
     * 作业表现统计
     */
    void getStudentPerformanceStatisticReq(String searchStartTime, Long searchEndTime, int examType, long workId, RequestCallback<List<StudentWorkStatistic>> callBack);

}
