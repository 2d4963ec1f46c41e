/*
 * Contract for the per-student revise presenter: step back and forward, switch to the correction
 * screen or submit using a Context, and save a topic into catalogs.
 */
package com.xh.acldtch.module.work.v4.presenter;

import android.content.Context;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface ISinglePersonCorrectRevisePresenterV4 extends IBasePresenter {

    void initData();

    void onPre();

    void onNext();

    String getStudentWorkId();

    void saveTopic(List<String> catalogIds, String topicId,String bookId);

    void toSinglePersonCorrect(Context context);

    void submit(Context context);

}
