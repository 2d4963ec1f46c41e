/*
 * Supplies the class tabs and lecture list for one homework's statistics screen. obtainClassTab
 * reads GroupHomeWork rows for the work id straight from the local database. obtainNetClassTab
 * first calls the server and then reads the same local table. Both store the work bean in
 * mHomeWork, which getLectureInfos and getmHomeWork rely on afterwards.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.GroupHomeWorkDao;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.homework.model.impl.WorkStatOldModel;
import com.xh.acldtch.module.homework.presenter.IWorkStatOldPresenter;
import com.xh.acldtch.module.homework.ui.IWorkStatOldView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;

public class WorkStatOldPresenter extends XhBasePresenter<IWorkStatOldView> implements IWorkStatOldPresenter {
    private WorkStatOldModel model;
    private HomeWorkListBean mHomeWork;

    public WorkStatOldPresenter() {
        model = new WorkStatOldModel();
    }

    @Override
    public void obtainClassTab(HomeWorkListBean workBean) {
        mHomeWork = workBean;
        // The query filters on the work id only; if no rows match, the view gets an empty list.
        List<GroupHomeWork> list = DBUtil.getGroupHomeWorkService().queryBuilder().where(GroupHomeWorkDao.Properties.WorkId.eq(workBean.getWorkId())).list();
        LogUtils.INSTANCE.i("单份作业统计==>","获取本地作业班级列表");
        if (null != mView) {
            mView.initViewPage(list);
        }
    }

    @Override
    public void obtainNetClassTab(HomeWorkListBean workBean) {
        if (null != mView) {
            mView.showProgress("加载中");
        }
        mHomeWork = workBean;
        model.obtainClassTabReq(workBean.getWorkId(), new RequestCallback<List<ClassTabResponse>>() {
            @Override
            public void onSuccess(List<ClassTabResponse> data) {
                // The view is filled from the local table, not from the response list, so the tabs
                // shown are whatever rows match the work id when the response arrives.
                List<GroupHomeWork> list = DBUtil.getGroupHomeWorkService().queryBuilder().where(GroupHomeWorkDao.Properties.WorkId.eq(workBean.getWorkId())).list();
                if (null != mView) {
                    mView.initViewPage(list);
                    // On success the pages are set up before the progress indicator is hidden; on
                    // failure it is hidden first and then the error messages are shown.
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] data) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.requestFailed(data);
                }
            }
        });
    }

    /**
     * mHomeWork must already be set by obtainClassTab or obtainNetClassTab, or getWorkId throws.
     * The literal "questionId" is passed to the dialog, and a failed request is reported to the view.
     */
    public void getLectureInfos() {
        // No progress indicator is shown for this request, and mView is checked in each callback
        // because the view may be gone by then.
        model.getWorkLectureInfos(mHomeWork.getWorkId(), new RequestCallback<List<WorkLectureInfo>>() {
            @Override
            protected void onSuccess(List<WorkLectureInfo> data) {
                if (mView!=null){
                    mView.showCwpPlayDialog("questionId",data);
                }
            }

            @Override
            protected void onFail(String[] errMsessage) {
                if (mView != null) {
                    mView.requestFailed(errMsessage);
                }
            }
        });
    }

    /**
     * Returns null until obtainClassTab or obtainNetClassTab has been called.
     */
    public HomeWorkListBean getmHomeWork() {
        return mHomeWork;
    }
}
