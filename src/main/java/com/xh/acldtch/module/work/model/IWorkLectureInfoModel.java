/*
 * Contract that looks up lecture-review entries for a work item through a callback.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.WorkLectureInfo;

import java.util.List;

public interface IWorkLectureInfoModel {
    // 根据作业id 查询讲评信息
    void getLectureByWorkId(String workItemId, RequestCallback<List<WorkLectureInfo>> callback);
}
