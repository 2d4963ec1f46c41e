/*
 * Shows a student's homework statistics and opens or downloads the content of one record.
 * getHomeWorkStaticsList shows every stored row for the student first, then requests fresh data
 * and, on success, shows a second local read that also requires State 1, so that second list can
 * be shorter than the first. studentId is set only by initUserInfo, which must come before
 * listing. downloadWork either opens the work directly or downloads its content with a progress
 * indicator. View calls are guarded because the view may be detached before a callback runs.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.greendao.HomeWorkStaticsDao;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.acldtch.module.homework.model.IHomeWorkStaticsModel;
import com.xh.acldtch.module.homework.model.impl.HomeWorkStaticsModel;
import com.xh.acldtch.module.homework.presenter.IHomeWorkStaticsPresenter;
import com.xh.acldtch.module.homework.ui.IHomeWorkStaticsView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 描述：作业统计presenter实现类
 */
public class HomeWorkStaticsPresenter extends XhBasePresenter<IHomeWorkStaticsView> implements IHomeWorkStaticsPresenter {

    /**
     * Issues the list request; this class uses only whether the request succeeded, not its body.
     */
    private IHomeWorkStaticsModel mModel;
    /**
     * Filter key for both local reads; it is null until initUserInfo has been called.
     */
    private String studentId;

    public HomeWorkStaticsPresenter() {
        mModel = new HomeWorkStaticsModel();
    }

    @Override public void initUserInfo(Bundle bundle) {
        studentId = bundle.getString("STUDENT_USER_ID_KEY");
    }

    @Override
    public void getHomeWorkStaticsList() {
        if (null != mView) {
            // First pass with no State filter: all stored rows for the student, newest CreateTime
            // first, shown before any network wait.
            List<HomeWorkStatics> dbList = DBUtil.getHistoryHomeStaticsFunction()
                    .queryBuilder()
                    .where(HomeWorkStaticsDao.Properties.StudentId.eq(studentId))
                    .orderDesc(HomeWorkStaticsDao.Properties.CreateTime)
                    .list();
            if (null != mView) {
                mView.showHomeWorkStaticsList(dbList);
            }
            // The request runs after the stored list is on screen, so a slow network still leaves
            // rows visible.
            mModel.getHomeWorkStaticsList(studentId, new RequestCallback<String>() {
                @Override public void onSuccess(String result) {
                    // greenDAO joins the two where clauses with AND, so with State eq(1) a row
                    // with State 0 is dropped even though the first pass showed it.
                    List<HomeWorkStatics> dbList = DBUtil.getHistoryHomeStaticsFunction()
                            .queryBuilder()
                            .where(HomeWorkStaticsDao.Properties.StudentId.eq(studentId))
                            .orderDesc(HomeWorkStaticsDao.Properties.CreateTime)
                            .where(HomeWorkStaticsDao.Properties.State.eq(1))
                            .list();
                    // The list is set before progress is hidden, the reverse of the revising
                    // presenter's order.
                    if (null != mView) {
                        mView.showHomeWorkStaticsList(dbList);
                        mView.hideProgress();
                    }
                }

                @Override protected void onFail(String[] mdifErrorModel) {
                    if (null != mView) {
                        mView.hideProgress();
                        // On failure the unfiltered stored list from the first pass stays on
                        // screen.
                        mView.requestFailed(mdifErrorModel);
                    }
                }
            });
        }
    }

    @Override public void downloadWork(HomeWorkStatics mHomeWorkStatics) {
        if (null == mHomeWorkStatics) {
            return;
        }
        String url = mHomeWorkStatics.getContentUrl();
        // A URL that already maps to a local file, or an empty URL, opens the work at once without
        // downloading.
        if (FileManager.getPathByUrl(url) != null || TextUtils.isEmpty(url)) {
            if (null != mView) {
                mView.jumpSolveProblem(mHomeWorkStatics);
            }
        } else {
            if (null != mView) {
                mView.showProgress("下载中");
            }
            // On success the download only hides the progress and toasts; opening the work needs a
            // later call.
            DownloadFileManager.getInstance()
                    .download(url, new AbstractDownloadResultCallback() {
                        @Override public void onSuccess(Map<String, String> successMap) {
                            if (null != mView) {
                                mView.hideProgress();
                                mView.showToast("下载成功!");
                            }
                        }

                        @Override public void onFailed(String errorMessage) {
                            if (null != mView) {
                                mView.hideProgress();
                                mView.showToast(errorMessage);
                            }
                        }
                    });
        }
    }
}
