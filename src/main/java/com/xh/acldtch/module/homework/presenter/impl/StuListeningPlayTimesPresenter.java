/*
 * Fetches per-student listening play counts for one question of a homework and passes the list to
 * the view, or the error messages if the request fails.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.content.Intent;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;
import com.xh.acldtch.module.homework.model.IStuListeningPlayTimesModel;
import com.xh.acldtch.module.homework.model.impl.StuListeningPlayTimesModel;
import com.xh.acldtch.module.homework.presenter.IStuListeningPlayTimesPresenter;
import com.xh.acldtch.module.homework.ui.IStuListeningPlayTimesView;
import com.xh.acldtch.module.homework.ui.impl.StuListeningPlayTimesActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class StuListeningPlayTimesPresenter extends XhBasePresenter<IStuListeningPlayTimesView> implements IStuListeningPlayTimesPresenter {
    private IStuListeningPlayTimesModel mModel;

    public StuListeningPlayTimesPresenter() {
        mModel = new StuListeningPlayTimesModel();
    }

    @Override
    public void getStuListeningPlayTimes() {
        // The work and question ids come from the hosting activity's intent, so when the view is
        // not a StuListeningPlayTimesActivity no request is made and the view gets no callback at
        // all.
        if (mView instanceof StuListeningPlayTimesActivity) {
            Intent intent = ((StuListeningPlayTimesActivity) mView).getIntent();
            String workId = intent.getStringExtra("workId");
            String questionId = intent.getStringExtra("questionId");

            mModel.getStuListeningPlayTimes(workId, questionId, new RequestCallback<List<TopicListenTimeForClass>>() {
                @Override
                protected void onSuccess(List<TopicListenTimeForClass> data) {
                    // mView is checked again here because the view may have been detached while
                    // the request was in flight.
                    if (null != mView)
                        mView.setData(data);
                }

                @Override
                protected void onFail(String[] data) {
                    if (null != mView) mView.requestFailed(data);
                }
            });
        }
    }

}
