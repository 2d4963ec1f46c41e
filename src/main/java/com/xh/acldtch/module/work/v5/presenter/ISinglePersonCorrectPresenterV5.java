/*
 * Declares the presenter contract for correcting one student's work. It covers setup, back and
 * forward navigation, score refresh, submission, topic saving, and read access to the current work
 * and student. It extends IBasePresenter, so implementations also carry that base contract, and it
 * sets no call order.
 */
package com.xh.acldtch.module.work.v5.presenter;

import android.content.Context;
import android.util.LongSparseArray;

import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * Presenter contract for single-person correction. submit and toSinglePersonCorrectRevise accept
 * any Context.
 */
public interface ISinglePersonCorrectPresenterV5 extends IBasePresenter {
    void initData();
    void onNext();
    void onPre();

    void getCorrectInfo();
    void checkQuestionState(String studentWorkId);
    boolean isFastSkip();

    String getWorkName();
    long getStuId();
    String getStudentWorkId();
    String getStuName();
    void onRefreshScore();
    void saveTopic(List<String> catalogIds, String topicId, String bookId);
    void submit(Context context);
    void toSinglePersonCorrectRevise(Context context);
    /**
     * The two LongSparseArray arguments map long keys to per-student statistics and to lists of
     * ResultV1 results, respectively.
     */
    void skipToNoCorrect(List<Long> studentList, LongSparseArray<StudentWorkStatistic> statisticList, LongSparseArray<List<ResultV1>> stuResultList);
}
