package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;
import com.xh.acldtch.widget.SwipItemLayout;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class WorkStatisticsFragment extends BaseFragment
        implements IWorkStatisticsFragmentView, OnListItemClickListener, OnSwipItemClickListener, SwipeRefreshLayout.OnRefreshListener
        , WorkStatisticsScenePopu.OnWorkSceneCallback, WorkAttitudePopu.OnWorkAttitudeCallback {

    @BindView(R.id.llSceneState)
    LinearLayout llSceneState;

    private BaseDialog mConfirmDialog;
    private BaseDialog mSentResponseMsgDialog;
    private WorkStatisticsAdapter mAdapter;
    private StatisicsSceneStatusEnum mSceneStatus;
    private WorkStatisticsScenePopu mScenePopu;
    private WorkAttitudePopu mAttitudePopu;
    private SwipItemLayout mSilSwipItem;
    private boolean isFirstVisible;


    /**
     * The popup is built once from the presenter's flags; later calls only refresh the scene
     * status and callback, so supported scenes are fixed at first show.
     */
    private void showScenePopu() {
        AppMethodBeat.i(22678);
        if (null == mScenePopu) {
            // A nonzero result means the work has no proofreading, so that scene is dropped.
            boolean isNoProofreadWork = ((WorkStatisticsFragmentPresenter) presenter).isNoProofreadWork() != 0;
            boolean isHolidayWork = ((WorkStatisticsFragmentPresenter) presenter).isHolidayWork();

            boolean isSupportHomeWork = false;
            boolean isSupportProofreading = false;

            isSupportHomeWork = !isHolidayWork;
            isSupportProofreading = !isNoProofreadWork;

            if (((WorkStatisticsFragmentPresenter) presenter).isSheetEmendOpen()) {
                // With sheet emend open, neither the homework nor the proofreading scene is offered
                isSupportHomeWork = false;
                isSupportProofreading = false;
            }

            // The homework scene is also withheld for AI work, which is passed on separately.
            mScenePopu = new WorkStatisticsScenePopu(WorkStatisticsFragment.this.requireContext(),
                    isSupportProofreading,
                    isSupportHomeWork && !((WorkStatisticsFragmentPresenter) presenter).isAIWork(),
                    mSceneStatus, ((WorkStatisticsFragmentPresenter) presenter).isAIWork(),
                    WorkStatisticsFragment.this);
        } else {
            mScenePopu.setSceneStatus(mSceneStatus);
            mScenePopu.setOnWorkSceneCallback(this);
        }
        mScenePopu.show(llSceneState);
        AppMethodBeat.o(22678);
    }

    private void showAttitudePopu(long userId, View anchorView) {
        AppMethodBeat.i(22680);
        int mAttitudeType;
        // Only the disorderly conduct and proofreading scenes have an attitude popup; any other
        // scene shows nothing.
        if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_DISORDERLY_CONDUCT) {
            mAttitudeType = 100;
        } else if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_PROOFREADING) {
            mAttitudeType = 101;
        } else {
            // Every exit must close the trace opened with the same id, including this early
            // return.
            AppMethodBeat.o(22680);
            return;
        }
        // The popup is reused, so the type, user and callback are reset on each show to match the
        // tapped row.
        if (null == mAttitudePopu) {
            mAttitudePopu = new WorkAttitudePopu(requireContext(), mAttitudeType, userId,
                    WorkStatisticsFragment.this);
        } else {
            mAttitudePopu.setAttitudeType(mAttitudeType);
            mAttitudePopu.setUserId(userId);
            mAttitudePopu.setOnWorkAttitudeCallback(this);
        }
        mAttitudePopu.show(anchorView);
        AppMethodBeat.o(22680);
    }

    private void hideScenePopu() {
        AppMethodBeat.i(22682);
        if (null != mScenePopu && mScenePopu.isShowing()) {
            mScenePopu.dismiss();
        }
        AppMethodBeat.o(22682);
    }

    private void hideAttitudePopu() {
        AppMethodBeat.i(22683);
        if (null != mAttitudePopu && mAttitudePopu.isShowing()) {
            mAttitudePopu.dismiss();
        }
        AppMethodBeat.o(22683);
    }

    private void hideConfirmDialog() {
        AppMethodBeat.i(22684);
        if (null != mConfirmDialog) {
            // Allows dismissal after the state is saved; the reference is dropped so the next
            // confirm builds a new dialog.
            mConfirmDialog.dismissAllowingStateLoss();
            mConfirmDialog = null;
        }
        AppMethodBeat.o(22684);
    }

    private void hideSentResponseMsgDialog() {
        AppMethodBeat.i(22685);
        // The reference is cleared only when the dialog is actually showing; otherwise it is kept.
        if (mSentResponseMsgDialog != null
                && mSentResponseMsgDialog.getDialog() != null
                && mSentResponseMsgDialog.getDialog().isShowing()) {
            mSentResponseMsgDialog.dismissAllowingStateLoss();
            mSentResponseMsgDialog = null;
        }

        AppMethodBeat.o(22685);
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_work_statistics;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(22687);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hint can arrive before the presenter exists, so loading waits for both the flag
            // and the presenter.
            if (isFirstVisible && null != presenter) {
                firstLoadingData();
            }
        }
        AppMethodBeat.o(22687);
    }

    @Override
    public WorkStatisticsFragmentPresenter initPresenter() {
        AppMethodBeat.i(22688);
        WorkStatisticsFragmentPresenter wshhomeFragmentPresenter = new WorkStatisticsFragmentPresenter(getContext(), getArguments());
        AppMethodBeat.o(22688);
        return wshhomeFragmentPresenter;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(22689);
        // Cleared before the view goes away so no row layout is held past the view's life.
        mSilSwipItem = null;
        super.onDestroyView();
        AppMethodBeat.o(22689);
    }

    public List<StudentWorkStatistic> getStudentWork() {
        AppMethodBeat.i(22690);
        // Never returns null: without an adapter a new empty list is returned.
        if (mAdapter != null) {
            List<StudentWorkStatistic> workStatistics = mAdapter.getOrgWorkStatistics();
            AppMethodBeat.o(22690);
            return workStatistics;
        }
        List<StudentWorkStatistic> workStatistics = new ArrayList<>();
        AppMethodBeat.o(22690);
        return workStatistics;
    }

    /**
     * Source retention only; the values are not in declaration order, and 3 is the unsubmitted
     * list.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnViewStatus {
        int SHOW_DATA_LIST = 1;
        int SHOW_EMPTY_VIEW = 2;
        int SHOW_NOT_DATA = 4;
        int SHOW_UNSUBMIT_LIST = 3;
    }

}
