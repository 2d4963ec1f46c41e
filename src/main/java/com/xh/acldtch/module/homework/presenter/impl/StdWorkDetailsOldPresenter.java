/*
 * Loads one student's homework details for a view. The constructor takes the work id, student id
 * and title from a PersonGradeTable extra, and getStudentWorkDetail asks the model for the details
 * while reporting progress. On success it reads the local note and score for the work id the
 * server returned, then hands the list to the view. Each view call is guarded by a null check on
 * mView, so a response that arrives after the view is gone is dropped.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.content.Intent;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.PersonGradeTable;
import com.xh.acldtch.module.homework.model.IStdWorkDetailsOldModel;
import com.xh.acldtch.module.homework.model.impl.StdWorkDetailsOldModel;
import com.xh.acldtch.module.homework.presenter.IStdWorkDetailsOldPresenter;
import com.xh.acldtch.module.homework.ui.IStdWorkDetailsOldView;
import com.xh.acldtch.utils.DBLocalUtils;
import com.xh.acldtch.utils.DataPacketUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class StdWorkDetailsOldPresenter extends XhBasePresenter<IStdWorkDetailsOldView> implements IStdWorkDetailsOldPresenter {
    private IStdWorkDetailsOldModel model;
    private String workId;
    private long studentId;
    private String workTitle;

    /**
     * If the intent has no PersonGradeTable extra, workId and workTitle stay null and studentId
     * stays 0, and those values are sent to the model as they are.
     */
    public StdWorkDetailsOldPresenter(Intent intent) {
        model = new StdWorkDetailsOldModel();
        PersonGradeTable bean = (PersonGradeTable) intent.getSerializableExtra("PersonGradeTable");
        if (null != bean) {
            workId = bean.getWorkId();
            studentId = bean.getStudentId();
            workTitle = bean.getName();
        }
    }
    
    @Override
    public void getStudentWorkDetail() {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        model.getStudentWorkDetail(workId, studentId, new RequestCallback<Object[]>() {
            @Override
            protected void onProgress(int _PROG, String msg) {
                if (mView != null) {
                    mView.showProgress(msg, _PROG, 10);
                }
            }

            @Override
            protected void onSuccess(Object[] datas) {
                // datas is expected to hold the work id at index 0 and the detail list at index 1;
                // from here on the id from the response is used, not the field workId.
                String newWorkId = (String) datas[0];
                // The note and score are pushed to the view before setData, and updataMPview does
                // its own null check on mView.
                updataMPview(newWorkId);
                if (mView != null) {
                    mView.hideProgress();
                    mView.setData(newWorkId, (List) datas[1]);
                }
            }

            @Override
            protected void onFail(String[] errMsessage) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errMsessage);
                }
            }
        });
    }
    
    @Override
    public String getWorkId() {
        return workId;
    }

    /**
     *获取笔记，并设置MP页数
     */
    private void updataMPview(String workId) {
        NewStudentWork newStudentWork = DBLocalUtils.queryStudentWork(workId);
        // A work with no local record is shown with a score of 0.
        double score = 0;
        if (newStudentWork != null) {
            score = newStudentWork.getScore();
        }

        if (mView != null) {
            mView.updateMP(DataPacketUtils.readNote(workId), 0, 0, 0, 0, score);
        }
    }

    public String getWorkTitle() {
        return workTitle;
    }
}
