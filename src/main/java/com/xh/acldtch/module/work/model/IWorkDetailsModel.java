/*
 * Contract that loads a work's items for a class through a callback and returns its stem text.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

public interface IWorkDetailsModel {
    void getData(boolean modelRefresh, String workId, long classId, RequestCallback<List<ItemEntity>> callback);

    String getHeadnote();
}
