/*
 * Drives the statistics screen for one homework: it builds the class tabs and publishes either the
 * answers or a publish time for the paper. obtainNetClassTab sends the class-tab request with a
 * progress indicator and, on success, builds the pages from the GroupHomeWork rows stored for that
 * workId. obtainClassTab builds the same pages from storage alone, with no request and no
 * progress. The two publish calls pass a number to the view on success and report failures through
 * the same requestFailed path.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.GroupHomeWorkDao;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.homework.model.impl.PaperWorkStatModel;
import com.xh.acldtch.module.homework.presenter.IPaperWorkStatPresenter;
import com.xh.acldtch.module.homework.ui.IPaperWorkStatView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;

/**
 * 描述：作业统计PaperWorkStatPresenter
 */
public class PaperWorkStatPresenter extends XhBasePresenter<IPaperWorkStatView> implements IPaperWorkStatPresenter {
    private PaperWorkStatModel model;

    public PaperWorkStatPresenter() {
        model = new PaperWorkStatModel();
    }

    @Override
    public void obtainNetClassTab(HomeWorkListBean homeWorkInfo) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // workId is read from homeWorkInfo again inside the callback, so changing that object
        // before the response arrives changes which rows are loaded.
        model.obtainClassTabReq(homeWorkInfo.getWorkId(), new RequestCallback<List<ClassTabResponse>>() {
            @Override
            public void onSuccess(List<ClassTabResponse> result) {
                // The ClassTabResponse list is not used; the pages come only from stored rows
                // whose WorkId matches, and an empty result is passed to the view as it is.
                List<GroupHomeWork> dbList = DBUtil.getGroupHomeWorkService().queryBuilder().where(GroupHomeWorkDao.Properties.WorkId.eq(homeWorkInfo.getWorkId())).list();
                if (null != mView) {
                    // Pages are built before progress is hidden, so the spinner stays up until the
                    // tabs exist.
                    mView.initViewPage(dbList);
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] mdifErrorModel) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.requestFailed(mdifErrorModel);
                }
            }
        });
    }

    @Override
    public void obtainClassTab(HomeWorkListBean homeWorkInfo) {
        // Local-only path, so no progress indicator is shown.
        List<GroupHomeWork> dbList = DBUtil.getGroupHomeWorkService().queryBuilder().where(GroupHomeWorkDao.Properties.WorkId.eq(homeWorkInfo.getWorkId())).list();
        LogUtils.INSTANCE.i("单份作业统计==>", "获取本地作业班级列表");
        if (null != mView) {
            mView.initViewPage(dbList);
        }
    }

    @Override
    public void publishPaperAnswer(String workId) {
        model.publishPaperAnswer(workId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result makes no view call at all.
                if (result != null) {
                    if (null != mView) {
                        try{
                            // The result text is parsed as a long: "42" gives publishSuccess(42),
                            // while "4.2" or "abc" throws, is caught and printed, and the view
                            // hears nothing.
                            long p = Long.valueOf(result);
                            mView.publishSuccess(p);
                        }catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            protected void onFail(String[] mdifErrorModel) {
                if (null != mView) {
                    mView.requestFailed(mdifErrorModel);
                }
            }
        });
    }

    @Override
    public void setPublishPaperTime(String workId, final long upToTime) {
        // upToTime is final so the callback can read it; the view receives this requested value,
        // not anything taken from the server's reply.
        model.setPublishPaperTime(workId, upToTime, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (null != mView) {
                    mView.setPublishPaperTimeSuccess(upToTime);
                }
            }

            @Override
            protected void onFail(String[] mdifErrorModel) {
                if (null != mView) {
                    mView.requestFailed(mdifErrorModel);
                }
            }
        });
    }
}
