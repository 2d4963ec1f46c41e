/*
 * Shows a student's revision score records and opens or downloads the work content behind one
 * record. getHomeWorkStaticsList first pushes the rows already stored on the device to the view,
 * then asks the model for fresh data and pushes a second local read when the request succeeds.
 * Both reads filter on studentId, which only initUserInfo sets, so initUserInfo has to run before
 * listing. Every view call is guarded because mView may be detached while a request or download is
 * still running.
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
import com.xh.acldtch.module.homework.presenter.IHomeWorkRevisingStaticsPresenter;
import com.xh.acldtch.module.homework.ui.IHomeWorkRevisingStaticsView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;
import java.util.Map;

/**
 * 描述：订正-成绩
 */
public class HomeWorkRevisingStaticsPresenter extends XhBasePresenter<IHomeWorkRevisingStaticsView> implements IHomeWorkRevisingStaticsPresenter {

    /**
     * Network side of the listing; this class reads only the success or failure signal from it,
     * never the response text.
     */
    private IHomeWorkStaticsModel mModel;
    /**
     * Student user id taken from the launching Bundle; it stays null until initUserInfo runs.
     */
    private String studentId;

    public HomeWorkRevisingStaticsPresenter() {
        mModel = new HomeWorkStaticsModel();
    }

    @Override public void initUserInfo(Bundle bundle) {
        studentId = bundle.getString("STUDENT_USER_ID_KEY");
    }

    @Override
    public void getHomeWorkStaticsList() {
        if (null != mView) {
            // Stored rows for this student, newest CreateTime first; Schedule ge(4) keeps a row
            // with Schedule 4 or 5 and drops one with 3.
            List<HomeWorkStatics> dbList = DBUtil.getHistoryHomeStaticsFunction()
                    .queryBuilder()
                    .where(HomeWorkStaticsDao.Properties.StudentId.eq(studentId))
                    .where(HomeWorkStaticsDao.Properties.Schedule.ge(4))
                    .orderDesc(HomeWorkStaticsDao.Properties.CreateTime)
                    .list();
            if (null != mView) {
                mView.showHomeWorkStaticsList(dbList);
            }
            // The stored list is shown before the request so the screen has content while the
            // request runs.
            mModel.getHomeWorkStaticsList(studentId, new RequestCallback<String>() {
                @Override public void onSuccess(String result) {
                    // The response string is ignored; the list is read again from the local table
                    // with the same filters, so the view always gets stored rows.
                    List<HomeWorkStatics> dbList = DBUtil.getHistoryHomeStaticsFunction()
                            .queryBuilder()
                            .where(HomeWorkStaticsDao.Properties.StudentId.eq(studentId))
                            .where(HomeWorkStaticsDao.Properties.Schedule.ge(4))
                            .orderDesc(HomeWorkStaticsDao.Properties.CreateTime)
                            .list();
                    if (null != mView) {
                        // This method never calls showProgress itself, so hideProgress here ends
                        // whatever progress the view started.
                        mView.hideProgress();
                        mView.showHomeWorkStaticsList(dbList);
                    }
                }

                @Override protected void onFail(String[] mdifErrorModel) {
                    if (null != mView) {
                        mView.hideProgress();
                        // On failure the stored list shown earlier stays on screen and only the
                        // error strings are passed on.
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
        // A content URL that already maps to a local path, or an empty URL, skips the download and
        // opens the work at once; an empty URL therefore jumps even though there is nothing to
        // fetch.
        if (FileManager.getPathByUrl(url) != null || TextUtils.isEmpty(url)) {
            if (null != mView) {
                mView.jumpSolveProblem(mHomeWorkStatics);
            }
        } else {
            if (null != mView) {
                mView.showProgress("下载中");
            }
            // A finished download only hides the progress and shows a toast; it does not open the
            // work, so another call is needed for that.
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
