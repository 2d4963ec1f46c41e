/*
 * Contract for browsing work details: it loads items for a work and class, then returns the
 * question ids and the work record id.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

public interface IWorkDetailsBrowseModelV4 {
    void getData(boolean modelRefresh, String workId, long classId, RequestCallback<List<ItemEntity>> callback);

    List<String> getQuestionIds();

    String getStudentWorkId();
}
