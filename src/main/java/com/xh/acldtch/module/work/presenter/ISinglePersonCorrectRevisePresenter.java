/*
 * Declares the presenter contract for correcting one student's revisions: saving topic
 * corrections, submitting, stepping to the previous or next item, and switching back to
 * single-person correcting.
 */
package com.xh.acldtch.module.work.presenter;

import android.content.Context;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISinglePersonCorrectRevisePresenter extends IBasePresenter {

    String getStudentWorkId();

    /**
     * 提交批改
     */
    void submit(Context context);

    /**
     * 从订正批改进入个人批改
     */
    void toSinglePersonCorrect(Context context);

    /**
     * 保存题目批改
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);

    void initData();

    void onNext();

    void onPre();
}
