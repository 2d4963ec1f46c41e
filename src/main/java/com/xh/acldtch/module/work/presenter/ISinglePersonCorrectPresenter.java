/*
 * Declares the presenter contract for correcting one student's work: getting correction info,
 * saving topic corrections, whole-paper notes and star marks, submitting, stepping to the previous
 * or next item, and switching into revision correcting.
 */
package com.xh.acldtch.module.work.presenter;

import android.content.Context;
import android.util.LongSparseArray;

import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISinglePersonCorrectPresenter extends IBasePresenter {

    String getStudentWorkId();

    void getCorrectInfo();

    /**
     * Receives the full id list together with two caches keyed by long ids, one of statistics and
     * one of uncorrected result lists, all held by the caller.
     */
    void skipToNoCorrect(List<Long> mAllId, LongSparseArray<StudentWorkStatistic> mCacheStudentWorkStatisticMap, LongSparseArray<List<ResultV1>> mCacheNoCorrect);

    /**
     * 提交批改
     */
    void submit(Context context);

    boolean isFastSkip();

    /**
     * 保存题目批改
     */
    void saveTopic(List<String> catalogIds, String topicId, String bookId);

    /**
     * 保存学生整卷批注
     */
    void saveHeadnote(String headnote);

    /**
     * 更改题目五角星
     */
    void updateStarInfo(String topicId, boolean isStar);

    /**
     * 从个人批改进入订正批改
     */
    void toSinglePersonCorrectRevise(Context context);

    void initData();

    void onNext();

    void onPre();
}
