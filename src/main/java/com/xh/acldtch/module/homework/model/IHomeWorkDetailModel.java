/*
 * Declares a work roll detail lookup by id, a check reported as an Integer on whether a class may
 * view the work volume, and a request to collect a work roll, all answered through
 * RequestCallback.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.WorkRollDetail;

public interface IHomeWorkDetailModel {
    void getWorkRollDetailById(String id, RequestCallback<WorkRollDetail> requestCallBack);

    /**
     * 检测班级作业 是否能查看窗口
     */
    void checkWorkVolumeCanLook(String classId, RequestCallback<Integer> requestCallBack);


    void collectWorkRoll(Long id, String workRollId, String homeworkId, RequestCallback<String> requestCallBack);
}
