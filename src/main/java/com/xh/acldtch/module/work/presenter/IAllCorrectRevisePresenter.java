/*
 * Declares the presenter contract for whole-work revision correcting: fetching data, saving
 * per-topic corrections and submitting.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IAllCorrectRevisePresenter extends IBasePresenter {
    void getData();

    String getWorkId();

    void submit();

    void initData();

    /**
     * 保存题目批改
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);
}
