package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;

import java.util.List;

/**
 * 作业表现Model
 */
public interface IWorkStatOldModel {
    /**
     * 获取 班级列表和表现统计
     */
    void obtainClassTabReq(String workId, RequestCallback<List<ClassTabResponse>> requestCallBack);
}
