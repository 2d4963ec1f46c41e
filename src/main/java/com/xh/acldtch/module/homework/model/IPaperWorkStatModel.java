/*
 * Declares paper-work requests keyed by a work id string, each answering through a
 * RequestCallback.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;

import java.util.List;

/**
 * 作业表现Model
 */
public interface IPaperWorkStatModel {
    /**
     * 获取 班级列表和表现统计
     */
    void obtainClassTabReq(String workId, RequestCallback<List<ClassTabResponse>> requestCallBack);
    /**
     * 发布答案
     */
    void publishPaperAnswer(String workId, RequestCallback<String> requestCallBack);

    /**
     * Unlike publishPaperAnswer, this call also carries a long publish time alongside the work id.
     */
    void setPublishPaperTime(String workId, long publishTiem, RequestCallback<String> requestCallBack);
}
