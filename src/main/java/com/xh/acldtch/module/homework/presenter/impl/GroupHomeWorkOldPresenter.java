/*
 * Shows the statistics for one group homework and keeps them current. The work record comes from a
 * Bundle. The group summary and per-student rows are loaded from the local greenDAO database and
 * pushed to the attached view. A refresh asks the model for new statistics, passing the last known
 * server time, and on success runs the same two database queries again. Delete and redo requests
 * are refused while offline and start a refresh when they succeed. initArgFromBundle must run
 * before the other calls, because they dereference mGroupHomeWork.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import android.os.Bundle;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.GroupWorkStatisticDao;
import com.xh.acldtch.greendao.StudentWorkStatisticDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.model.IGroupHomeWorkOldModel;
import com.xh.acldtch.module.homework.model.impl.GroupHomeWorkOldModel;
import com.xh.acldtch.module.homework.presenter.IGroupHomeWorkOldPresenter;
import com.xh.acldtch.module.homework.ui.IGroupHomeWorkOldView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class GroupHomeWorkOldPresenter extends XhBasePresenter<IGroupHomeWorkOldView> implements IGroupHomeWorkOldPresenter {
    /**
     * Read from the bundle, with 0 when the key is absent. The presenter only stores it and
     * exposes it through the getter.
     */
    private int needProofState;

    public int getNeedProofState() {
        return needProofState;
    }

    private IGroupHomeWorkOldModel mModel;

    private GroupHomeWork mGroupHomeWork;
    private GroupWorkStatistic mGroupWorkStatistic;
    private List<StudentWorkStatistic> mStudentWorkStatisticList;
    /**
     * Only getStudentPerformanceStatistic sets this, from the stored summary row. It stays 0 until
     * a summary is found, and that value is passed to the refresh request.
     */
    private long mServerTime;

    public GroupHomeWorkOldPresenter() {
        mModel = new GroupHomeWorkOldModel();
    }

    @Override
    public void initArgFromBundle(Bundle bundle) {
        // A null bundle leaves both fields at their defaults.
        if (bundle == null) {
            return;
        }
        mGroupHomeWork = (GroupHomeWork) bundle.getSerializable("key_group_home_work");
        needProofState = bundle.getInt("key_need_proof", 0);
    }

    @Override
    public void getStudentPerformanceStatistic() {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // greenDAO's unique() returns null when no row matches this work and group id pair. It
        // throws if more than one row matches.
        mGroupWorkStatistic = DBUtil.getGroupWorkStatisticService().queryBuilder()
                .where(GroupWorkStatisticDao.Properties.WorkId.eq(mGroupHomeWork.getWorkId()))
                .where(GroupWorkStatisticDao.Properties.GroupId.eq(mGroupHomeWork.getGroupId()))
                .unique();
        // Rows whose state is 2 are left out, and the rest are ordered by ascending student
        // number.
        mStudentWorkStatisticList = DBUtil.getStudentWorkStatisticService().queryBuilder()
                .where(StudentWorkStatisticDao.Properties.WorkId.eq(mGroupHomeWork.getWorkId()))
                .where(StudentWorkStatisticDao.Properties.GroupId.eq(mGroupHomeWork.getGroupId()))
                .where(StudentWorkStatisticDao.Properties.State.notEq(2))
                .orderAsc(StudentWorkStatisticDao.Properties.StudentNo)
                .list();
        // The view may receive a null summary or an empty list when nothing has been stored yet.
        if (mView != null) {
            mView.setStudentPerformanceStatistic(mGroupWorkStatistic, mStudentWorkStatisticList);
            mView.hideProgress();
        }
        // Without a summary row, the previous mServerTime is kept for the next refresh.
        if (mGroupWorkStatistic != null) {
            mServerTime = mGroupWorkStatistic.getServerTime();
        }
    }

    @Override
    public void refreshStudentPerformanceStatistic() {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // Progress stays visible until either callback hides it. The request carries the work id,
        // group id and group type of the bundled work, plus mServerTime.
        mModel.getStudentPerformanceStatisticReq(mGroupHomeWork.getWorkId(), mGroupHomeWork.getGroupId(), mGroupHomeWork.getGroupType(), mServerTime, new RequestCallback<List<StudentWorkStatistic>>() {
            @Override
            public void onSuccess(List<StudentWorkStatistic> result) {
                // Reload the locally stored statistics after the request has updated them
                mGroupWorkStatistic = DBUtil.getGroupWorkStatisticService().queryBuilder()
                        .where(GroupWorkStatisticDao.Properties.WorkId.eq(mGroupHomeWork.getWorkId()))
                        .where(GroupWorkStatisticDao.Properties.GroupId.eq(mGroupHomeWork.getGroupId()))
                        .unique();
                mStudentWorkStatisticList = DBUtil.getStudentWorkStatisticService().queryBuilder()
                        .where(StudentWorkStatisticDao.Properties.WorkId.eq(mGroupHomeWork.getWorkId()))
                        .where(StudentWorkStatisticDao.Properties.GroupId.eq(mGroupHomeWork.getGroupId()))
                        .where(StudentWorkStatisticDao.Properties.State.notEq(2))
                        .orderAsc(StudentWorkStatisticDao.Properties.StudentNo)
                        .list();
                if (mView != null) {
                    mView.setStudentPerformanceStatistic(mGroupWorkStatistic, mStudentWorkStatisticList);
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errorMsgs) {
                // The error messages go to the view as they are, and the previously shown
                // statistics stay in place.
                if (mView != null) {
                    mView.requestFailed(errorMsgs);
                    mView.hideProgress();
                }
            }
        });
    }

    @Override
    public void deleteWork(long workId, String groupId) {
        // The offline check runs before any request is made, so no progress is shown and the model
        // is never called in this case.
        if (XhTchApplication.isOffline()) {
            if (mView != null) {
                mView.showToast(XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.offline_non_operation));
            }
            return;
        }
        mModel.deleteWorkReq(workId, groupId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The refresh runs asynchronously and shows its own progress. The toast and
                // hideProgress below run straight away, without waiting for the reloaded
                // statistics.
                refreshStudentPerformanceStatistic();
                if (mView != null) {
                    mView.showToast(XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.delete_success));
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errorMsgs) {
                if (mView != null) {
                    mView.requestFailed(errorMsgs);
                    mView.hideProgress();
                }
            }
        });
    }

    @Override
    public void reformWork(long workId, String groupId) {
        // Same offline guard as deleteWork. No request is made and only a toast is shown.
        if (XhTchApplication.isOffline()) {
            if (mView != null) {
                mView.showToast(XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.offline_non_operation));
            }
            return;
        }
        mModel.reformWorkReq(workId, groupId, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // As with delete, the refresh is started first and the redo toast follows without
                // waiting for it.
                refreshStudentPerformanceStatistic();
                if (mView != null) {
                    mView.showToast(XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.redo_success));
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] errorMsgs) {
                if (mView != null) {
                    mView.requestFailed(errorMsgs);
                    mView.hideProgress();
                }
            }
        });
    }

    /**
     * Returns the object taken from the bundle, or null before initArgFromBundle has read one.
     */
    public GroupHomeWork getGroupHomeWork() {
        return mGroupHomeWork;
    }
}
