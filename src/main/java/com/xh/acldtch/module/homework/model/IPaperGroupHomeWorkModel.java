/*
 * Declares one request for per-student paper performance of a work within a class, returned as a
 * list.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.homework.bean.StuPaperPerformance;

import java.util.List;

public interface IPaperGroupHomeWorkModel {
    /**
     * 作业表现统计
     */
    void getStuPaperPerformance(String workId, Long classId, RequestCallback<List<StuPaperPerformance>> callBack);
}
