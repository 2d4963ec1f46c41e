package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;
import com.xh.acldtch.module.work.widget.comparator.HandInTimeComparator;
import com.xh.acldtch.module.work.widget.comparator.LearningAttitudeComparator;
import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum;
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 作业统计
 */
public class WorkStatisticsFragment extends BaseFragment implements IWorkStatisticsFragmentView,
        OnListItemClickListener, OnSwipItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        WorkStatisticsScenePopu.OnWorkSceneCallback, WorkAttitudePopu.OnWorkAttitudeCallback {
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.llIntersection)
    LinearLayout llIntersection;
    @BindView(R.id.llLearnAttitude)
    LinearLayout llLearnAttitude;
    @BindView(R.id.llCheckWrongScore)
    LinearLayout llCheckWrongScore;
    @BindView(R.id.llCheckAttitude)
    LinearLayout llCheckAttitude;
    @BindView(R.id.llCheckRevision)
    LinearLayout llCheckRevision;

    @BindView(R.id.tvNotFinished)
    TextView tvNotFinished;
    @BindView(R.id.ivNotPaidReminding)
    ImageView ivNotPaidReminding;
    @BindView(R.id.ivNotFinishedReminding)
    ImageView ivNotFinishedReminding;
    @BindView(R.id.llCorrectionMethod)
    LinearLayout llCorrectionMethod;

    @BindView(R.id.llDisorderlyConduct)
    LinearLayout llDisorderlyConduct;
    @BindView(R.id.tvDisorderlyConduct)
    TextView tvDisorderlyConduct;
    // 抄袭雷同
    @BindView(R.id.llPlagiarism)
    LinearLayout llPlagiarism;
    @BindView(R.id.tvPlagiarism)
    TextView tvPlagiarism;

    @BindView(R.id.llUnCorrectEmendNum)
    LinearLayout llUnCorrectEmendNum;
    @BindView(R.id.tvUnCorrectEmendNum)
    TextView tvUnCorrectEmendNum;
    @BindView(R.id.ivUnCorrectEmendNum)
    ImageView ivUnCorrectEmendNum;

    // 订正抽查
    @BindView(R.id.llRandomCheckNum)
    LinearLayout llRandomCheckNum;
    @BindView(R.id.tvRandomCheckNum)
    TextView tvRandomCheckNum;

    // 乱改错题
    @BindView(R.id.llDisorderlyProofreading)
    LinearLayout llDisorderlyProofreading;
    @BindView(R.id.tvDisorderlyProofreading)
    TextView tvDisorderlyProofreading;

    @BindView(R.id.llAverage)
    LinearLayout llAverage;

    @BindView(R.id.llWrongQuestion)
    LinearLayout llWrongQuestion;

    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    @BindView(R.id.llAvgUseTime)
    LinearLayout llAvgUseTime;
    @BindView(R.id.llAvgWrongTopic)
    LinearLayout llAvgWrongTopic;
    @BindView(R.id.llBeLate)
    LinearLayout llBeLate;
    @BindView(R.id.llBeLateCount)
    LinearLayout llBeLateCount;
    @BindView(R.id.llCorrections)
    LinearLayout llCorrections;
    @BindView(R.id.llNotFinished)
    LinearLayout llNotFinished;
    @BindView(R.id.llNotPaid)
    LinearLayout llNotPaid;
    @BindView(R.id.llRevisions)
    LinearLayout llRevisions;
    @BindView(R.id.llScore)
    LinearLayout llScore;
    @BindView(R.id.llScoreLevel)
    LinearLayout llScoreLevel;
    @BindView(R.id.llUseTime)
    LinearLayout llUseTime;
    @BindView(R.id.rlResponse)
    RelativeLayout rlResponse;
    @BindView(R.id.tvAvgWrongTopic)
    TextView tvAvgWrongTopic;
    @BindView(R.id.tvBeLateCount)
    TextView tvBeLateCount;
    @BindView(R.id.tvSceneState)
    TextView tvSceneState;
    @BindView(R.id.viewAverageLine)
    View viewAverageLine;
    @BindView(R.id.viewBeLateLine)
    View viewBeLateLine;

    /**
     * Holds a view state code, one of the values handled in showViewByState.
     */
    private ErrorDataViewHelper mErrorDataViewHelper;
    private int mViewState;
    private WorkStatisticsAdapter mAdapter;

    @Override
    public void setUnEmendNumText(int unEmendNum) {
        if (tvNotFinished != null) {
            tvNotFinished.setText(String.valueOf(unEmendNum));
        }
    }

    @Override
    public void setRandomDoNumText(boolean isAI, int random_do_num) {
        if (tvDisorderlyConduct != null) {
            // Positive counts are shown as they are. Zero or below shows "?" for AI work and "0"
            // otherwise.
            if (random_do_num > 0) {
                tvDisorderlyConduct.setText(String.valueOf(random_do_num));
            } else {
                if(isAI) {
                    tvDisorderlyConduct.setText("?");
                } else {
                    tvDisorderlyConduct.setText("0");
                }
            }
        }
    }

    @Override
    public void setDuplicateNumText(boolean isAI, int duplicate_num) {
        if (tvPlagiarism != null) {
            // Same rule as the disorderly conduct count: positive counts as they are, otherwise
            // "?" for AI work and "0" for the rest.
            if (duplicate_num > 0) {
                tvPlagiarism.setText(String.valueOf(duplicate_num));
            } else  {
                if(isAI) {
                    tvPlagiarism.setText("?");
                } else {
                    tvPlagiarism.setText("0");
                }
            }
        }
    }

    @Override
    public void setAvgWrongTopicText(float avgModifyWrongTopic) {
        if (tvAvgWrongTopic != null) {
            // The average is passed through get1PointFloat before getFloatValue formats it for
            // display.
            tvAvgWrongTopic.setText(NumberUtil.getFloatValue(NumberUtil.get1PointFloat(avgModifyWrongTopic)));
        }
    }

    @Override
    public void setAvgCheckScoreText(float avgCheckScore) {
        if (tvRandomCheckNum != null) {
            // Same one-decimal formatting as the average wrong topic count.
            tvRandomCheckNum.setText(NumberUtil.getFloatValue(NumberUtil.get1PointFloat(avgCheckScore)));
        }
    }

    @Override
    public void setUnCorrectEmendNumText(int random_num) {
        if (tvUnCorrectEmendNum != null) {
            tvUnCorrectEmendNum.setText(String.valueOf(random_num));
        }
        // The reminder icon shows only for a positive count. Zero and negative hide it.
        if(random_num > 0) {
            ivUnCorrectEmendNum.setVisibility(View.VISIBLE);
        } else {
            ivUnCorrectEmendNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDisorderlyProofreadingText(boolean isAI, int disorderly_num) {
        if (tvDisorderlyProofreading != null) {
            if (disorderly_num > 0) {
                tvDisorderlyProofreading.setText(String.valueOf(disorderly_num));
            } else {
                if(!isAI) {
                    tvDisorderlyProofreading.setText("?");
                } else {
                    tvDisorderlyProofreading.setText("0");
                }
            }
        }
    }

    @Override
    public void setBeLateCount(int late_count) {
        if (tvBeLateCount != null) {
            // Zero and negative counts both show "0".
            if (late_count > 0) {
                tvBeLateCount.setText(String.valueOf(late_count));
            } else {
                tvBeLateCount.setText("0");
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        if (srlRefresh != null) {
            // Stops the pull-to-refresh spinner. This is skipped when the layout is not bound.
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showViewByState() {
        // Applies the state held in mViewState.
        showViewByState(mViewState);
    }

    @Override
    public void showViewByState(int viewState) {
        // The bound views are null before binding and after the view is gone, so the call does
        // nothing then.
        if (srlRefresh == null || llEmptyView == null) {
            return;
        }

        // View state codes: 1 shows the list with the table header, 3 the list without it, 4 the
        // empty view with the no-data tip and no action button, and 2 the empty view with the
        // empty tip. Any other value leaves the views as they are.
        switch (viewState) {
            case 1:
                srlRefresh.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.GONE);

                showTableHeaderView(true);
                break;
            case 3:
                srlRefresh.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.GONE);

                showTableHeaderView(false);
                break;
            case 4:
                srlRefresh.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);

                if (mErrorDataViewHelper != null) {
                    mErrorDataViewHelper.setErrorNoticeText(R.string.work_statiistics_not_data_tips);
                    mErrorDataViewHelper.showActionBtn(false);
                }
                showTableHeaderView(false);
                break;
            case 2:
                srlRefresh.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);

                if (mErrorDataViewHelper != null) {
                    mErrorDataViewHelper.setErrorNoticeText(R.string.work_statiistics_is_empty);
                    // Exam and exam-sheet work never get the action button in the empty view. All
                    // other work types show it.
                    if(((WorkStatisticsFragmentPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM.getValue() ||
                            ((WorkStatisticsFragmentPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                        mErrorDataViewHelper.showActionBtn(false);
                    } else {
                        mErrorDataViewHelper.showActionBtn(true);
                    }
                }
                showTableHeaderView(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSceneStatus(boolean isNeedReset, StatisicsSceneStatusEnum sceneStatus) {
        // Returns before touching anything if the label, presenter or adapter is missing, so the
        // scene label is not updated either.
        if(tvSceneState == null || presenter == null || mAdapter == null) {
            return;
        }

        tvSceneState.setText(sceneStatus.getName());

        // dataList stays null unless a reset was asked and the original list has items. The scene
        // setters then skip sorting, and the adapter keeps its current rows.
        List<StudentWorkStatistic> dataList = null;
        if(isNeedReset) {
            List<StudentWorkStatistic> originalList = mAdapter.getOrgWorkStatistics();
            if(!Utils.isListEmpty(originalList)) {
                // The scene setters sort this copy in place, so the adapter's original list keeps
                // its order and every reset starts again from it.
                dataList = new ArrayList<>(originalList);
            }
        }

        // INVISIBLE rather than GONE, so the response header keeps its space in holiday work.
        if (((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()) {
            rlResponse.setVisibility(View.INVISIBLE);
        } else {
            rlResponse.setVisibility(View.VISIBLE);
        }

        switch (sceneStatus) {
            case SCENE_CATCH_UP:
                // While answer sheet emend is open, the catch-up scene uses the same layout as
                // SCENE_ANSWER_SHEET_CATCH_UP.
                if (((WorkStatisticsFragmentPresenter) presenter).isSheetEmendOpen()) {
                    setSceneAnswerSheetView(dataList);
                } else {
                    setSceneCatchUpView(sceneStatus, dataList);
                }
                break;
            case SCENE_ANSWER_SHEET_CATCH_UP:
                setSceneAnswerSheetView(dataList);
                break;
            case SCENE_REVISAL:
                setSceneRevisalView(sceneStatus, dataList);
                break;
            case SCENE_PROOFREADING:
                setSceneProofreading(dataList);
                break;
            case SCENE_DISORDERLY_CONDUCT:
                setSceneDisorderlyConductView(dataList);
                break;
            case SCENE_EXAM:
                setSceneExamView(dataList);
                break;
            default:
                break;
        }

        // The adapter gets the new scene before any new list or refresh, so rows are bound for the
        // new scene.
        mAdapter.setSceneStatus(sceneStatus);

        // This runs only on reset. With a sorted copy, the adapter takes the new list. With
        // nothing to sort, the existing rows are redrawn so they pick up the new scene.
        if(isNeedReset) {
            if(!Utils.isListEmpty(dataList)) {
                mAdapter.setWorkStatistics(dataList);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void checkShowLevel() {
        // The level column appears only when the presenter reports level work open.
        llScoreLevel.setVisibility(((WorkStatisticsFragmentPresenter) presenter).getLevelWorkOpen() ? View.VISIBLE:View.GONE);
    }

    /**
     * Lays out the columns for the catch-up scene. A non-null list is sorted by hand-in time.
     */
    private void setSceneCatchUpView(StatisicsSceneStatusEnum sceneStatus, List<StudentWorkStatistic> dataList) {
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();
        llIntersection.setVisibility(View.VISIBLE);

        // Offline workbooks and normal books have no revisions or corrections columns.
        if ((((WorkStatisticsFragmentPresenter) presenter).isWorkBook() || ((WorkStatisticsFragmentPresenter) presenter).isNormalBook())
                && ((WorkStatisticsFragmentPresenter) presenter).isOffline()) {
            llRevisions.setVisibility(View.GONE);
            llCorrections.setVisibility(View.GONE);
        } else {
            llRevisions.setVisibility(View.VISIBLE);
            llCorrections.setVisibility(View.VISIBLE);
        }

        // This runs after the offline check above, so holiday work hides revisions even where that
        // check showed them. It also brings in the late columns.
        if(((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()) {
            llRevisions.setVisibility(View.GONE);
            viewNotFinishedLine.setVisibility(View.VISIBLE);
            llBeLate.setVisibility(View.VISIBLE);
            llBeLateCount.setVisibility(View.VISIBLE);
            viewBeLateLine.setVisibility(View.GONE);

            //如果是纯对错批改
            if (((WorkStatisticsFragmentPresenter) presenter).getScoreCorrection() == HolidayCorrectingMethodEnum.TRUE_OR_FALSE.getValue()) {
                // Pure true-or-false correction hides the average column and its divider.
                llAverage.setVisibility(View.GONE);
                viewAverageLine.setVisibility(View.GONE);
            } else {
                llAverage.setVisibility(View.VISIBLE);
                viewAverageLine.setVisibility(View.VISIBLE);
            }
        } else {
            llBeLate.setVisibility(View.GONE);
            llBeLateCount.setVisibility(View.GONE);
            llAverage.setVisibility(View.VISIBLE);
            viewAverageLine.setVisibility(View.VISIBLE);
            viewNotFinishedLine.setVisibility(View.GONE);
        }

        llNotPaid.setVisibility(View.VISIBLE);
        ivNotPaidReminding.setVisibility(View.VISIBLE);
        viewNotPaidLine.setVisibility(View.VISIBLE);
        llNotFinished.setVisibility(View.VISIBLE);
        ivNotFinishedReminding.setVisibility(View.VISIBLE);

        // 判断当前作业是横板or竖版
        if (((WorkStatisticsFragmentPresenter) presenter).getOrientationState() == 0) {
            // Orientation 0 keeps use time but drops correction method, wrong question and average
            // use time.
            llUseTime.setVisibility(View.VISIBLE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
            llAvgUseTime.setVisibility(View.GONE);
            viewAvgUseTimeLine.setVisibility(View.GONE);
        } else {
            llWrongQuestion.setVisibility(View.VISIBLE);
            if (((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()
                    || ((((WorkStatisticsFragmentPresenter) presenter).isWorkBook() || ((WorkStatisticsFragmentPresenter) presenter).isNormalBook())
                    && ((WorkStatisticsFragmentPresenter) presenter).isOffline())) {
                llAvgUseTime.setVisibility(View.GONE);
                llUseTime.setVisibility(View.GONE);
                viewAvgUseTimeLine.setVisibility(View.GONE);
                llCorrectionMethod.setVisibility(View.GONE);
            } else {
                llAvgUseTime.setVisibility(View.VISIBLE);
                llUseTime.setVisibility(View.VISIBLE);
                viewAvgUseTimeLine.setVisibility(View.VISIBLE);
                llCorrectionMethod.setVisibility(View.VISIBLE);
            }
        }

        // AI作业
        if (((WorkStatisticsFragmentPresenter) presenter).isAIWork()) {
            // This comes after the holiday and orientation blocks, so AI work always hides use
            // time, revisions and not-finished, whatever those blocks set.
            llUseTime.setVisibility(View.GONE);
            llRevisions.setVisibility(View.GONE);
            llNotFinished.setVisibility(View.GONE);
        }

        llLearnAttitude.setVisibility(View.GONE);
        llCheckWrongScore.setVisibility(View.GONE);
        llCheckAttitude.setVisibility(View.GONE);
        llCheckRevision.setVisibility(View.GONE);

        llDisorderlyConduct.setVisibility(View.GONE);
        viewDisorderlyConductLine.setVisibility(View.GONE);
        llPlagiarism.setVisibility(View.GONE);
        viewPlagiarismLine.setVisibility(View.GONE);

        llAvgWrongTopic.setVisibility(View.GONE);
        viewAvgWrongTopicLine.setVisibility(View.GONE);
        llRandomCheckNum.setVisibility(View.GONE);
        viewRandomCheckNumLine.setVisibility(View.GONE);
        llUnCorrectEmendNum.setVisibility(View.GONE);
        viewUnCorrectEmendNumLine.setVisibility(View.GONE);
        llDisorderlyProofreading.setVisibility(View.GONE);
        viewDisorderlyProofreadingLine.setVisibility(View.GONE);

        // Sorts only a fresh copy. Hand-in time sort state 1 goes both to the presenter and to the
        // comparator. Column 4 is then marked in the header and saved for this scene.
        if(dataList != null) {
            mSortType = 4;

            mSortState = 1;
            ((WorkStatisticsFragmentPresenter) presenter).setSortHandInTimeState(mSortState);
            Collections.sort(dataList, new HandInTimeComparator(mSortState));
            setSortViewState(4);

            saveSortValue(sceneStatus, 4, mSortState);
        }
    }

    /**
     * Lays out the columns for the disorderly conduct scene. A non-null list is sorted by learning
     * attitude with argument 0.
     */
    private void setSceneDisorderlyConductView(List<StudentWorkStatistic> dataList) {
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();
        llAverage.setVisibility(View.VISIBLE);

        if ((((WorkStatisticsFragmentPresenter) presenter).isWorkBook() || ((WorkStatisticsFragmentPresenter) presenter).isNormalBook())
                && ((WorkStatisticsFragmentPresenter) presenter).isOffline()) {
            llUseTime.setVisibility(View.GONE);
            // INVISIBLE keeps the slots for learning attitude and corrections in the row for
            // offline workbooks, while the other columns here collapse with GONE.
            llLearnAttitude.setVisibility(View.INVISIBLE);
            llCorrections.setVisibility(View.INVISIBLE);
            viewAverageLine.setVisibility(View.GONE);
            llAvgUseTime.setVisibility(View.GONE);
            viewAvgUseTimeLine.setVisibility(View.GONE);
            llDisorderlyConduct.setVisibility(View.GONE);
            viewDisorderlyConductLine.setVisibility(View.GONE);
            llPlagiarism.setVisibility(View.GONE);
            viewPlagiarismLine.setVisibility(View.GONE);
        } else {
            llUseTime.setVisibility(View.VISIBLE);
            llLearnAttitude.setVisibility(View.VISIBLE);
            llCorrections.setVisibility(View.VISIBLE);
            viewAverageLine.setVisibility(View.VISIBLE);
            llAvgUseTime.setVisibility(View.VISIBLE);
            viewAvgUseTimeLine.setVisibility(View.VISIBLE);
            llDisorderlyConduct.setVisibility(View.VISIBLE);
            viewDisorderlyConductLine.setVisibility(View.VISIBLE);
            llPlagiarism.setVisibility(View.VISIBLE);
            viewPlagiarismLine.setVisibility(View.GONE);
        }

        // 判断当前作业是横板or竖版
        if (((WorkStatisticsFragmentPresenter) presenter).getOrientationState() == 0) {
            llIntersection.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
        } else {
            // Workbooks and normal books hide these three columns only when offline. Other work
            // types always show them in this orientation.
            if (((WorkStatisticsFragmentPresenter) presenter).isWorkBook() || ((WorkStatisticsFragmentPresenter) presenter).isNormalBook()) {
                if (((WorkStatisticsFragmentPresenter) presenter).isOffline()) {
                    llWrongQuestion.setVisibility(View.GONE);
                    llIntersection.setVisibility(View.GONE);
                    llCorrectionMethod.setVisibility(View.GONE);
                } else {
                    llWrongQuestion.setVisibility(View.VISIBLE);
                    llIntersection.setVisibility(View.VISIBLE);
                    llCorrectionMethod.setVisibility(View.VISIBLE);
                }
            } else {
                llWrongQuestion.setVisibility(View.VISIBLE);
                llIntersection.setVisibility(View.VISIBLE);
                llCorrectionMethod.setVisibility(View.VISIBLE);
            }
        }

        // This is placed after the offline branch, so AI work hides use time in both branches.
        if (((WorkStatisticsFragmentPresenter) presenter).isAIWork()) {
            llUseTime.setVisibility(View.GONE);
        }

        // Revisions and the check columns never appear in this scene, whatever the work type.
        llRevisions.setVisibility(View.GONE);

        llCheckWrongScore.setVisibility(View.GONE);
        llCheckAttitude.setVisibility(View.GONE);
        llCheckRevision.setVisibility(View.GONE);

        llNotPaid.setVisibility(View.GONE);
        ivNotPaidReminding.setVisibility(View.VISIBLE);
        viewNotPaidLine.setVisibility(View.GONE);
        llNotFinished.setVisibility(View.GONE);
        viewNotFinishedLine.setVisibility(View.GONE);

        llAvgWrongTopic.setVisibility(View.GONE);
        viewAvgWrongTopicLine.setVisibility(View.GONE);
        llRandomCheckNum.setVisibility(View.GONE);
        viewRandomCheckNumLine.setVisibility(View.GONE);
        llUnCorrectEmendNum.setVisibility(View.GONE);
        viewUnCorrectEmendNumLine.setVisibility(View.GONE);
        llDisorderlyProofreading.setVisibility(View.GONE);
        viewDisorderlyProofreadingLine.setVisibility(View.GONE);

        llBeLate.setVisibility(View.GONE);
        llBeLateCount.setVisibility(View.GONE);

        if(dataList != null) {
            Collections.sort(dataList, new LearningAttitudeComparator(0));
        }
    }

}
