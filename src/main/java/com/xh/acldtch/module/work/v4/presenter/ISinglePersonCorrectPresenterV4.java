/*
 * Contract for a per-student correction presenter that steps between students with onPre and
 * onNext, refreshes the score, and moves to revise mode or submits using a Context.
 */
package com.xh.acldtch.module.work.v4.presenter;

import android.content.Context;
import android.util.LongSparseArray;

import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISinglePersonCorrectPresenterV4 extends IBasePresenter {
    void initData();

    void onPre();

    void onNext();

    void onRefreshScore();

    boolean isFastSkip();

    void getCorrectInfo();

    void toSinglePersonCorrectRevise(Context context);

    /**
     * Student statistics and result lists are both keyed by long student IDs in LongSparseArray,
     * alongside the plain ID list.
     */
    void skipToNoCorrect(List<Long> stuIdList, LongSparseArray<StudentWorkStatistic> map, LongSparseArray<List<ResultV1>> resultMap);

    void submit(Context context);

    String getStudentWorkId();

    void saveTopic(List<String> catalogIds, String topicId,String bookId);
}
