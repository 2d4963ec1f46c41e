package com.xh.acldtch.module.work.ui.impl;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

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
import com.xh.acldtch.module.work.widget.comparator.CheckAttitudeComparator;
import com.xh.acldtch.module.work.widget.comparator.RevisionsNumComparator;
import com.xh.acldtch.module.work.widget.comparator.ScoreComparator;
import com.xh.acldtch.module.work.widget.comparator.StudentNumberComparator;
import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 作业统计
 */
public class WorkStatisticsFragment extends BaseFragment implements IWorkStatisticsFragmentView, OnListItemClickListener,
        OnSwipItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        WorkStatisticsScenePopu.OnWorkSceneCallback, WorkAttitudePopu.OnWorkAttitudeCallback {

    @BindView(R.id.llStatisticView)
    LinearLayout llStatisticView;
    @BindView(R.id.llScore)
    LinearLayout llScore;
    @BindView(R.id.llCorrectionMethod)
    LinearLayout llCorrectionMethod;
    @BindView(R.id.llWrongQuestion)
    LinearLayout llWrongQuestion;
    @BindView(R.id.rlRankOfSchool)
    RelativeLayout rlRankOfSchool;
    @BindView(R.id.llIntersection)
    LinearLayout llIntersection;
    @BindView(R.id.llPlagiarism)
    LinearLayout llPlagiarism;
    @BindView(R.id.llDisorderlyProofreading)
    LinearLayout llDisorderlyProofreading;
    @BindView(R.id.llTableHeader)
    LinearLayout llTableHeader;
    @BindView(2131232473)
    LinearLayout llAverage;
    @BindView(2131232570)
    LinearLayout llPassRate;
    @BindView(R.id.llUseTime)
    LinearLayout llUseTime;
    @BindView(R.id.llAvgUseTime)
    LinearLayout llAvgUseTime;
    @BindView(R.id.llAvgWrongTopic)
    LinearLayout llAvgWrongTopic;
    @BindView(R.id.llScoreLevel)
    LinearLayout llScoreLevel;
    @BindView(R.id.llLearnAttitude)
    LinearLayout llLearnAttitude;
    @BindView(R.id.llCheckAttitude)
    LinearLayout llCheckAttitude;
    @BindView(R.id.llNotFinished)
    LinearLayout llNotFinished;
    @BindView(R.id.llRevisions)
    LinearLayout llRevisions;
    @BindView(R.id.llCheckRevision)
    LinearLayout llCheckRevision;
    @BindView(R.id.llDisorderlyConduct)
    LinearLayout llDisorderlyConduct;
    @BindView(R.id.llCheckWrongScore)
    LinearLayout llCheckWrongScore;
    @BindView(R.id.llRandomCheckNum)
    LinearLayout llRandomCheckNum;
    @BindView(R.id.llCorrections)
    LinearLayout llCorrections;
    @BindView(R.id.llBeLate)
    LinearLayout llBeLate;
    @BindView(R.id.llBeLateCount)
    LinearLayout llBeLateCount;
    @BindView(R.id.viewAverageLine)
    View viewAverageLine;
    @BindView(R.id.viewAvgUseTimeLine)
    View viewAvgUseTimeLine;
    @BindView(R.id.viewAvgWrongTopicLine)
    View viewAvgWrongTopicLine;
    @BindView(R.id.viewPassRateLine)
    View viewPassRateLine;
    @BindView(R.id.llNotPaid)
    LinearLayout llNotPaid;
    @BindView(R.id.ivNotPaidReminding)
    ImageView ivNotPaidReminding;
    @BindView(R.id.viewNotPaidLine)
    View viewNotPaidLine;
    @BindView(R.id.viewNotFinishedLine)
    View viewNotFinishedLine;
    @BindView(R.id.viewDisorderlyConductLine)
    View viewDisorderlyConductLine;
    @BindView(R.id.viewPlagiarismLine)
    View viewPlagiarismLine;
    @BindView(R.id.viewRandomCheckNumLine)
    View viewRandomCheckNumLine;
    @BindView(R.id.viewUnCorrectEmendNumLine)
    View viewUnCorrectEmendNumLine;
    @BindView(R.id.viewDisorderlyProofreadingLine)
    View viewDisorderlyProofreadingLine;
    @BindView(R.id.llUnCorrectEmendNum)
    LinearLayout llUnCorrectEmendNum;
    @BindView(R.id.ivNotFinishedReminding)
    ImageView ivNotFinishedReminding;

    /**
     * Starts at 0. It is only changed through updateViewStudentNumberState.
     */
    private int mStudentNumberSortState;//学号排序状态
    /**
     * Both score scenes set this to 2 along with mSortState 1 before sorting by score.
     */
    private int mSortType;
    private int mSortState;

    /**
     * 校对场景界面调整
     */
    private void setSceneProofreading(List<StudentWorkStatistic> dataList) {
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();

        // Columns depend on the work kind. Holiday work, offline workbook or normal book, and
        // everything else each get their own set. INVISIBLE keeps a view's space in the row, while
        // GONE removes it.
        if (((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()) {
            viewAverageLine.setVisibility(View.VISIBLE);
            llCheckWrongScore.setVisibility(View.VISIBLE);
            llDisorderlyProofreading.setVisibility(View.VISIBLE);
            llRandomCheckNum.setVisibility(View.GONE);
            viewRandomCheckNumLine.setVisibility(View.VISIBLE);
            llCheckAttitude.setVisibility(View.VISIBLE);
            viewDisorderlyProofreadingLine.setVisibility(View.GONE);
            llCorrections.setVisibility(View.INVISIBLE);
        } else if (((WorkStatisticsFragmentPresenter) presenter).isWorkBook() || ((WorkStatisticsFragmentPresenter) presenter).isNormalBook()) {
            if (((WorkStatisticsFragmentPresenter) presenter).isOffline()) {
                viewAverageLine.setVisibility(View.GONE);
                llCheckWrongScore.setVisibility(View.GONE);
                llDisorderlyProofreading.setVisibility(View.GONE);
                llRandomCheckNum.setVisibility(View.GONE);
                viewRandomCheckNumLine.setVisibility(View.GONE);
                llCheckAttitude.setVisibility(View.INVISIBLE);
                viewDisorderlyProofreadingLine.setVisibility(View.GONE);
                llCorrections.setVisibility(View.INVISIBLE);
            } else {
                viewAverageLine.setVisibility(View.VISIBLE);
                llCheckWrongScore.setVisibility(View.VISIBLE);
                llDisorderlyProofreading.setVisibility(View.VISIBLE);
                llRandomCheckNum.setVisibility(View.VISIBLE);
                viewRandomCheckNumLine.setVisibility(View.VISIBLE);
                llCheckAttitude.setVisibility(View.VISIBLE);
                viewDisorderlyProofreadingLine.setVisibility(View.GONE);
                llCorrections.setVisibility(View.VISIBLE);
            }
        } else {
            viewAverageLine.setVisibility(View.VISIBLE);
            llCheckWrongScore.setVisibility(View.VISIBLE);
            llDisorderlyProofreading.setVisibility(View.VISIBLE);
            llRandomCheckNum.setVisibility(View.VISIBLE);
            viewRandomCheckNumLine.setVisibility(View.VISIBLE);
            llCheckAttitude.setVisibility(View.VISIBLE);
            viewDisorderlyProofreadingLine.setVisibility(View.GONE);
            llCorrections.setVisibility(View.VISIBLE);
        }

        // This block must stay after the work-kind branches above: for holiday work those branches
        // set viewAverageLine visible, and only this step hides it again when the correction
        // method is TRUE_OR_FALSE.
        if (((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()) {
            if (((WorkStatisticsFragmentPresenter) presenter).getScoreCorrection() == HolidayCorrectingMethodEnum.TRUE_OR_FALSE.getValue()) {
                //判断对错的批改方式没有平均分
                llAverage.setVisibility(View.GONE);
                viewAverageLine.setVisibility(View.GONE);
            } else {
                llAverage.setVisibility(View.VISIBLE);
            }
        } else {
            llAverage.setVisibility(View.VISIBLE);
        }

        // Orientation state 0 hides the time, correction-method and wrong-question columns for
        // every work kind. Otherwise, holiday work and offline workbook or normal book hide them
        // too.
        if (((WorkStatisticsFragmentPresenter) presenter).getOrientationState() == 0) {
            llUseTime.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
            llAvgUseTime.setVisibility(View.GONE);
            viewAvgUseTimeLine.setVisibility(View.GONE);
        } else if (((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()
                || ((((WorkStatisticsFragmentPresenter) presenter).isWorkBook() || ((WorkStatisticsFragmentPresenter) presenter).isNormalBook())
                && ((WorkStatisticsFragmentPresenter) presenter).isOffline())) {
            llAvgUseTime.setVisibility(View.GONE);
            viewAvgUseTimeLine.setVisibility(View.GONE);
            llUseTime.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
        } else {
            llAvgUseTime.setVisibility(View.VISIBLE);
            viewAvgUseTimeLine.setVisibility(View.VISIBLE);
            llCorrectionMethod.setVisibility(View.VISIBLE);
            llUseTime.setVisibility(View.VISIBLE);
            llWrongQuestion.setVisibility(View.VISIBLE);
        }

        //不显示的项
        llIntersection.setVisibility(View.GONE);//交集
        llRevisions.setVisibility(View.GONE);//改错题数
        llLearnAttitude.setVisibility(View.GONE);//学习态度
        llCheckRevision.setVisibility(View.GONE);//查提交改错
        llNotPaid.setVisibility(View.GONE);//没缴费
        {
            ivNotPaidReminding.setVisibility(View.VISIBLE);
        }
        viewNotPaidLine.setVisibility(View.GONE);
        llNotFinished.setVisibility(View.GONE);//没完成
        viewNotFinishedLine.setVisibility(View.GONE);
        llDisorderlyConduct.setVisibility(View.GONE);//行为不端
        viewDisorderlyConductLine.setVisibility(View.GONE);
        llPlagiarism.setVisibility(View.GONE);//抄袭
        viewPlagiarismLine.setVisibility(View.GONE);
        llAvgWrongTopic.setVisibility(View.GONE);//平均错题数
        viewAvgWrongTopicLine.setVisibility(View.GONE);
        llUnCorrectEmendNum.setVisibility(View.GONE);//未改错题数
        viewUnCorrectEmendNumLine.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);//迟到
        llBeLateCount.setVisibility(View.GONE);//迟到次数
        // Sorts the caller's list in place. A null list leaves the views adjusted but nothing
        // sorted.
        if (dataList != null) {
            Collections.sort(dataList, new CheckAttitudeComparator(0));
        }
    }

    /**
     * 改错场景界面调整
     */
    private void setSceneRevisalView(StatisicsSceneStatusEnum sceneStatus, List<StudentWorkStatistic> dataList) {
        // Holiday work shows the not-finished column but keeps revision checking and corrections
        // INVISIBLE. Offline workbook or normal book shows neither.
        if (((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()) {
            llNotFinished.setVisibility(View.VISIBLE);
            ivNotFinishedReminding.setVisibility(View.VISIBLE);
            viewNotFinishedLine.setVisibility(View.GONE);
            llUnCorrectEmendNum.setVisibility(View.GONE);//未改错题数
            viewUnCorrectEmendNumLine.setVisibility(View.GONE);
            viewAvgWrongTopicLine.setVisibility(View.VISIBLE);
            llRevisions.setVisibility(View.VISIBLE);
            llCheckRevision.setVisibility(View.INVISIBLE);
            llCorrections.setVisibility(View.INVISIBLE);
        } else if (((WorkStatisticsFragmentPresenter) presenter).isWorkBook() || ((WorkStatisticsFragmentPresenter) presenter).isNormalBook()) {
            if (((WorkStatisticsFragmentPresenter) presenter).isOffline()) {
                llNotFinished.setVisibility(View.GONE);
                ivNotFinishedReminding.setVisibility(View.GONE);
                viewNotFinishedLine.setVisibility(View.GONE);
                llUnCorrectEmendNum.setVisibility(View.GONE);//未改错题数
                viewUnCorrectEmendNumLine.setVisibility(View.GONE);
                viewAvgWrongTopicLine.setVisibility(View.GONE);
                llRevisions.setVisibility(View.INVISIBLE);
                llCheckRevision.setVisibility(View.INVISIBLE);
                llCorrections.setVisibility(View.INVISIBLE);
            } else {
                llNotFinished.setVisibility(View.VISIBLE);
                ivNotFinishedReminding.setVisibility(View.VISIBLE);
                viewNotFinishedLine.setVisibility(View.VISIBLE);
                llUnCorrectEmendNum.setVisibility(View.VISIBLE);//未改错题数
                viewUnCorrectEmendNumLine.setVisibility(View.GONE);
                viewAvgWrongTopicLine.setVisibility(View.VISIBLE);
                llRevisions.setVisibility(View.VISIBLE);
                llCheckRevision.setVisibility(View.VISIBLE);
                llCorrections.setVisibility(View.VISIBLE);
            }
        } else {
            llNotFinished.setVisibility(View.VISIBLE);
            ivNotFinishedReminding.setVisibility(View.VISIBLE);
            viewNotFinishedLine.setVisibility(View.VISIBLE);
            llUnCorrectEmendNum.setVisibility(View.VISIBLE);//未改错题数
            viewUnCorrectEmendNumLine.setVisibility(View.GONE);
            viewAvgWrongTopicLine.setVisibility(View.VISIBLE);
            llRevisions.setVisibility(View.VISIBLE);
            llCheckRevision.setVisibility(View.VISIBLE);
            llCorrections.setVisibility(View.VISIBLE);
        }

        // Wrong-question count and average wrong topics are shown in this scene for every work
        // kind.
        llWrongQuestion.setVisibility(View.VISIBLE);//错题数
        llAvgWrongTopic.setVisibility(View.VISIBLE);//平均错题数

        // The intersection column appears only when orientation state is not 0. The time and
        // correction-method columns additionally need online, non-holiday work.
        if (((WorkStatisticsFragmentPresenter) presenter).getOrientationState() == 0) {
            llUseTime.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llIntersection.setVisibility(View.GONE);
            llAvgUseTime.setVisibility(View.GONE);
            viewAvgUseTimeLine.setVisibility(View.GONE);
        } else {
            llIntersection.setVisibility(View.VISIBLE);
            if (((WorkStatisticsFragmentPresenter) presenter).isHolidayWork()
                    || ((((WorkStatisticsFragmentPresenter) presenter).isWorkBook() || ((WorkStatisticsFragmentPresenter) presenter).isNormalBook())
                    && ((WorkStatisticsFragmentPresenter) presenter).isOffline())) {
                llUseTime.setVisibility(View.GONE);
                llCorrectionMethod.setVisibility(View.GONE);
                llAvgUseTime.setVisibility(View.GONE);
                viewAvgUseTimeLine.setVisibility(View.GONE);
            } else {
                llUseTime.setVisibility(View.VISIBLE);
                llCorrectionMethod.setVisibility(View.VISIBLE);
                llAvgUseTime.setVisibility(View.VISIBLE);
                viewAvgUseTimeLine.setVisibility(View.VISIBLE);
            }
        }

        //不显示的项
        llScore.setVisibility(View.GONE);
        llScoreLevel.setVisibility(View.GONE);//分层
        llLearnAttitude.setVisibility(View.GONE);//学习态度
        llCheckWrongScore.setVisibility(View.GONE);//检查错题数
        llCheckAttitude.setVisibility(View.GONE);//检查态度
        llAverage.setVisibility(View.GONE);
        viewAverageLine.setVisibility(View.GONE);
        llNotPaid.setVisibility(View.GONE);//没缴费
        {
            ivNotPaidReminding.setVisibility(View.VISIBLE);
        }
        viewNotPaidLine.setVisibility(View.GONE);
        llDisorderlyConduct.setVisibility(View.GONE);//行为不端
        viewDisorderlyConductLine.setVisibility(View.GONE);
        llPlagiarism.setVisibility(View.GONE);//抄袭
        viewPlagiarismLine.setVisibility(View.GONE);
        llRandomCheckNum.setVisibility(View.GONE);
        viewRandomCheckNumLine.setVisibility(View.GONE);
        llDisorderlyProofreading.setVisibility(View.GONE);
        viewDisorderlyProofreadingLine.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);//迟到
        llBeLateCount.setVisibility(View.GONE);//迟到次数

        // This must come after every branch above that shows these columns. When sheet emend is
        // open, it hides revision checking, corrections, correction method and the uncorrected
        // count, whatever the work kind or orientation.
        if (((WorkStatisticsFragmentPresenter) presenter).isSheetEmendOpen()) {
            llCheckRevision.setVisibility(View.GONE);
            llCorrections.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llUnCorrectEmendNum.setVisibility(View.GONE);
        }
        //排序处理
        if (dataList != null) {
            //默认按照改错数排序
            Collections.sort(dataList, new RevisionsNumComparator(0, sceneStatus));
        }
    }

    /**
     * 答题卡场景界面调整
     */
    private void setSceneAnswerSheetView(List<StudentWorkStatistic> dataList) {
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();
        llWrongQuestion.setVisibility(View.VISIBLE);
        llIntersection.setVisibility(View.VISIBLE);

        llAverage.setVisibility(View.VISIBLE);
        viewAverageLine.setVisibility(View.VISIBLE);

        llAvgWrongTopic.setVisibility(View.VISIBLE);
        viewAvgWrongTopicLine.setVisibility(View.VISIBLE);

        llNotPaid.setVisibility(View.VISIBLE);//没交费
        {
            ivNotPaidReminding.setVisibility(View.VISIBLE);
        }
        viewNotPaidLine.setVisibility(View.GONE);

        llUseTime.setVisibility(View.GONE);
        llCorrectionMethod.setVisibility(View.GONE);
        llAvgUseTime.setVisibility(View.GONE);
        viewAvgUseTimeLine.setVisibility(View.GONE);
        llRevisions.setVisibility(View.GONE);//改错题数
        llLearnAttitude.setVisibility(View.GONE);//学习态度
        llCheckWrongScore.setVisibility(View.GONE);//检查错题数
        llCheckAttitude.setVisibility(View.GONE);//检查态度
        llCheckRevision.setVisibility(View.GONE);//检查改错
        llDisorderlyConduct.setVisibility(View.GONE);//行为不端
        viewDisorderlyConductLine.setVisibility(View.GONE);
        llPlagiarism.setVisibility(View.GONE);//抄袭
        viewPlagiarismLine.setVisibility(View.GONE);
        llRandomCheckNum.setVisibility(View.GONE);
        viewRandomCheckNumLine.setVisibility(View.GONE);
        llUnCorrectEmendNum.setVisibility(View.GONE);
        viewUnCorrectEmendNumLine.setVisibility(View.GONE);

        llDisorderlyProofreading.setVisibility(View.GONE);
        viewDisorderlyProofreadingLine.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);//迟到
        llBeLateCount.setVisibility(View.GONE);//迟到次数

        // llNotFinished is only ever shown here, never hidden, so when sheet emend is closed it
        // keeps whatever visibility the previous scene left.
        if (((WorkStatisticsFragmentPresenter) presenter).isSheetEmendOpen()) {
            //未完成率
            llNotFinished.setVisibility(View.VISIBLE);
            ivNotFinishedReminding.setVisibility(View.VISIBLE);
        }
        if (dataList != null) {
            // The sort type and state are stored, passed to the presenter, and applied to the
            // header before sorting, so all three reflect a descending score sort. With a null
            // list none of this runs and the previous sort state stays.
            mSortType = 2;
            mSortState = 1;
            ((WorkStatisticsFragmentPresenter) presenter).setSortScoreState(mSortState);
            Collections.sort(dataList, new ScoreComparator(1));
            setSortViewState(2);
        }
    }

    /**
     * 考试场景界面调整
     */
    private void setSceneExamView(List<StudentWorkStatistic> dataList) {
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();
        rlRankOfSchool.setVisibility(View.VISIBLE);

        llAverage.setVisibility(View.VISIBLE);
        viewAverageLine.setVisibility(View.VISIBLE);
        llPassRate.setVisibility(View.VISIBLE);
        viewPassRateLine.setVisibility(View.VISIBLE);

        viewAvgWrongTopicLine.setVisibility(View.GONE);
        llNotPaid.setVisibility(View.VISIBLE);//没交费
        {
            ivNotPaidReminding.setVisibility(View.VISIBLE);
        }
        viewNotPaidLine.setVisibility(View.VISIBLE);
        viewNotFinishedLine.setVisibility(View.GONE);
        // Exam-sheet work shows wrong-question columns and hides not-finished. Every other work
        // type shows revisions and not-finished instead.
        if (((WorkStatisticsFragmentPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
            llRevisions.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.VISIBLE);
            llAvgWrongTopic.setVisibility(View.VISIBLE);
            llNotFinished.setVisibility(View.GONE);
            ivNotFinishedReminding.setVisibility(View.GONE);
        } else {
            llRevisions.setVisibility(View.VISIBLE);
            llWrongQuestion.setVisibility(View.GONE);
            llAvgWrongTopic.setVisibility(View.GONE);
            llNotFinished.setVisibility(View.VISIBLE);
            ivNotFinishedReminding.setVisibility(View.VISIBLE);
        }
        llIntersection.setVisibility(View.GONE);
        llUseTime.setVisibility(View.GONE);
        llCorrectionMethod.setVisibility(View.GONE);
        llAvgUseTime.setVisibility(View.GONE);
        viewAvgUseTimeLine.setVisibility(View.GONE);
        llLearnAttitude.setVisibility(View.GONE);//学习态度
        llCheckWrongScore.setVisibility(View.GONE);//检查错题数
        llCheckAttitude.setVisibility(View.GONE);//检查态度
        llCheckRevision.setVisibility(View.GONE);//检查改错
        llDisorderlyConduct.setVisibility(View.GONE);//行为不端
        viewDisorderlyConductLine.setVisibility(View.GONE);
        llPlagiarism.setVisibility(View.GONE);//抄袭
        viewPlagiarismLine.setVisibility(View.GONE);
        llRandomCheckNum.setVisibility(View.GONE);
        viewRandomCheckNumLine.setVisibility(View.GONE);
        llUnCorrectEmendNum.setVisibility(View.GONE);
        viewUnCorrectEmendNumLine.setVisibility(View.GONE);
        llDisorderlyProofreading.setVisibility(View.GONE);
        viewDisorderlyProofreadingLine.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);//迟到
        llBeLateCount.setVisibility(View.GONE);//迟到次数
        // Same score sort as the answer-sheet scene: state 1 is stored and passed to the presenter
        // before sorting, and nothing changes when the list is null.
        if (dataList != null) {
            mSortType = 2;
            mSortState = 1;
            ((WorkStatisticsFragmentPresenter) presenter).setSortScoreState(mSortState);
            Collections.sort(dataList, new ScoreComparator(1));
            setSortViewState(2);
        }
    }

    @Override
    public void showTableHeaderView(boolean show) {
        // Bound views are null before binding and after unbinding, so a call arriving then changes
        // nothing.
        if (llStatisticView != null) {
            llStatisticView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (llTableHeader != null) {
            llTableHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getStudentNumberSortState() {
        return mStudentNumberSortState;
    }

    @Override
    public void updateViewStudentNumberState(int index) {
        // With no adapter the call is dropped before the state is stored, so
        // getStudentNumberSortState keeps its old value.
        if (mAdapter == null) return;
        mStudentNumberSortState = index;
        mAdapter.setStudentNumberSortState(getStudentNumberSortState());
        // States 3 and above re-sort by student number. Lower states only change the adapter's
        // state and redraw the current list in its current order.
        if (getStudentNumberSortState() >= 3) {
            //排序
            List<StudentWorkStatistic> mOrgWorkStatistics = mAdapter.getOrgWorkStatistics();
            // An empty original list returns after the new state has already been stored on the
            // adapter, so the state changes but nothing is re-sorted.
            if (Utils.isListEmpty(mOrgWorkStatistics)) {
                return;
            }
            // Sorting a copy leaves the adapter's original list in its original order, so a later
            // switch can sort from it again.
            List<StudentWorkStatistic> resultList = new ArrayList<>(mOrgWorkStatistics);
            Collections.sort(resultList, new StudentNumberComparator(getStudentNumberSortState()));
            mAdapter.setWorkStatistics(resultList);
            return;
        }
        if (!Utils.isListEmpty(mAdapter.getList())) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
