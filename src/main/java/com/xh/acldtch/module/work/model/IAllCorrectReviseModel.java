/*
 * Contract for the revision step of full correction: one list load and a submit, both reported
 * through RequestCallback, plus the earlier question ids returned directly.
 */
package com.xh.acldtch.module.work.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

/**
 * 作业-批改-订正
 */
public interface IAllCorrectReviseModel {

    void getData(boolean modelRefresh, RequestCallback<List<ItemEntity>> callback);

    /**
     * 全面批改提交
     *
     * @param modelRefresh 是否刷新
     * @param callback     回调
     */
    void submit(boolean modelRefresh, RequestCallback<String> callback);

    List<String> getOldQuestionIds();
}
