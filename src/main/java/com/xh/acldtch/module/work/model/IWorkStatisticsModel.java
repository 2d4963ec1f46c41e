/*
 * Contract for work statistics grouped by group: a direct read, a fetch through a callback, and a
 * batch redo.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GroupHomeWork;

import java.util.List;

public interface IWorkStatisticsModel {
    /**
     * Returns the groups directly, unlike fetchWorkGroups, which reports through a callback.
     */
    List<GroupHomeWork> loadWorkGroups(String workId);

    void fetchWorkGroups(String workId, boolean modelRefresh, RequestCallback<List<GroupHomeWork>> requestCallback);

    void batchRedoWork(boolean modelRefresh, String workId, List<Long> studentIds, boolean needRefresh, RequestCallback<String> requestCallback);
}
