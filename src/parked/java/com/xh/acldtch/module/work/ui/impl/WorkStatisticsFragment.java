package com.xh.acldtch.module.work.ui.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.dialogs.UseRedoResultPop;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipItemLayout;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper;

public class WorkStatisticsFragment extends BaseFragment<WorkStatisticsFragmentPresenter>
        implements IWorkStatisticsFragmentView, OnListItemClickListener, OnSwipItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, WorkStatisticsScenePopu.OnWorkSceneCallback, WorkAttitudePopu.OnWorkAttitudeCallback {

    public static final String INTENT_PARAMS = "IntentParams";

    public BaseCustomDialog customDialog;

    @BindView(R.id.rlResponse)
    RelativeLayout rlResponse;
    @BindView(R.id.rlRankOfSchool)
    RelativeLayout rlRankOfSchool;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.srlvList)
    RecyclerView srlvList;
    @BindView(R.id.tvAverage)
    TextView tvAverage;
    @BindView(R.id.tvAvgUseTime)
    TextView tvAvgUseTime;
    @BindView(R.id.tvAvgWrongTopic)
    TextView tvAvgWrongTopic;
    @BindView(R.id.tvPassRate)
    TextView tvPassRate;
    @BindView(R.id.tvRandomCheckNum)
    TextView tvRandomCheckNum;
    @BindView(R.id.tvPlagiarism)
    TextView tvPlagiarism;
    @BindView(R.id.tvNotFinished)
    TextView tvNotFinished;
    @BindView(R.id.tvNotPaid)
    TextView tvNotPaid;
    @BindView(R.id.tvUnCorrectEmendNum)
    TextView tvUnCorrectEmendNum;
    @BindView(R.id.tvDisorderlyConduct)
    TextView tvDisorderlyConduct;
    @BindView(R.id.ivDisorderlyConductReminding)
    ImageView ivDisorderlyConductReminding;
    @BindView(R.id.ivPlagiarismReminding)
    ImageView ivPlagiarismReminding;
    @BindView(R.id.ivNotPaidReminding)
    ImageView ivNotPaidReminding;
    @BindView(R.id.ivNotFinishedReminding)
    ImageView ivNotFinishedReminding;
    @BindView(R.id.ivUnCorrectEmendNum)
    ImageView ivUnCorrectEmendNum;
    @BindView(R.id.ivStuNoSort)
    ImageView ivStuNoSort;
    @BindView(R.id.ivStuNameSort)
    ImageView ivStuNameSort;
    @BindView(R.id.ivScoreSort)
    ImageView ivScoreSort;
    @BindView(R.id.ivScoreLevelSort)
    ImageView ivScoreLevelSort;
    @BindView(R.id.ivCorrectionMethodSort)
    ImageView ivCorrectionMethodSort;
    @BindView(R.id.ivCheckRevisionSort)
    ImageView ivCheckRevisionSort;
    @BindView(R.id.ivRevisionsSort)
    ImageView ivRevisionsSort;
    @BindView(R.id.ivCheckAttitudeSort)
    ImageView ivCheckAttitudeSort;
    @BindView(R.id.ivCheckAttitudeHelp)
    ImageView ivCheckAttitudeHelp;
    @BindView(R.id.ivLearnAttitudeSort)
    ImageView ivLearnAttitudeSort;
    @BindView(R.id.ivLearnAttitudeHelp)
    ImageView ivLearnAttitudeHelp;
    @BindView(R.id.ivCorrectionsSort)
    ImageView ivCorrectionsSort;
    @BindView(R.id.ivUseTimeSort)
    ImageView ivUseTimeSort;
    @BindView(R.id.ivCheckWrongScoreSort)
    ImageView ivCheckWrongScoreSort;
    @BindView(R.id.ivWrongQuestionSort)
    ImageView ivWrongQuestionSort;
    @BindView(R.id.ivIntersectionSort)
    ImageView ivIntersectionSort;
    @BindView(R.id.ivRankOfSchoolSort)
    ImageView ivRankOfSchoolSort;
    @BindView(R.id.tvBeLateCount)
    TextView tvBeLateCount;
    @BindView(R.id.ivBeLateSort)
    ImageView ivBeLateSort;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.llPlagiarism)
    LinearLayout llPlagiarism;
    @BindView(R.id.llNotPaid)
    LinearLayout llNotPaid;
    @BindView(R.id.llUnCorrectEmendNum)
    LinearLayout llUnCorrectEmendNum;
    @BindView(R.id.llNotFinished)
    LinearLayout llNotFinished;
    @BindView(R.id.llDisorderlyConduct)
    LinearLayout llDisorderlyConduct;
    @BindView(R.id.llStatisticView)
    LinearLayout llStatisticView;
    @BindView(R.id.llRandomCheckNum)
    LinearLayout llRandomCheckNum;
    @BindView(R.id.llAvgWrongTopic)
    LinearLayout llAvgWrongTopic;
    @BindView(R.id.llAverage)
    LinearLayout llAverage;
    @BindView(R.id.llPassRate)
    LinearLayout llPassRate;
    @BindView(R.id.llAvgUseTime)
    LinearLayout llAvgUseTime;
    @BindView(R.id.llDisorderlyProofreading)
    LinearLayout llDisorderlyProofreading;
    @BindView(R.id.llBeLate)
    LinearLayout llBeLate;
    @BindView(R.id.ivDisorderlyProofreadingReminding)
    ImageView ivDisorderlyProofreadingReminding;
    @BindView(R.id.ivChangeRedoInfo)
    ImageView ivRedoInfo;
    @BindView(R.id.tvDisorderlyProofreading)
    TextView tvDisorderlyProofreading;
    @BindView(R.id.llUseTime)
    LinearLayout llUseTime;
    @BindView(R.id.llScore)
    LinearLayout llScore;
    @BindView(R.id.llCorrectionMethod)
    LinearLayout llCorrectionMethod;
    @BindView(R.id.llCheckRevision)
    LinearLayout llCheckRevision;
    @BindView(R.id.llRevisions)
    LinearLayout llRevisions;
    @BindView(R.id.llCheckAttitude)
    LinearLayout llCheckAttitude;
    @BindView(R.id.llLearnAttitude)
    LinearLayout llLearnAttitude;
    @BindView(R.id.llCorrections)
    LinearLayout llCorrections;
    @BindView(R.id.llBeLateCount)
    LinearLayout llBeLateCount;
    @BindView(R.id.llCheckWrongScore)
    LinearLayout llCheckWrongScore;
    @BindView(R.id.llWrongQuestion)
    LinearLayout llWrongQuestion;
    @BindView(R.id.llIntersection)
    LinearLayout llIntersection;
    @BindView(R.id.llScoreLevel)
    LinearLayout llScoreLevel;
    @BindView(R.id.llTableHeader)
    LinearLayout llTableHeader;
    @BindView(R.id.llSceneState)
    LinearLayout llSceneState;
    @BindView(R.id.tvSceneState)
    TextView tvSceneState;
    @BindView(R.id.viewDisorderlyConductLine)
    View viewDisorderlyConductLine;
    @BindView(R.id.viewPlagiarismLine)
    View viewPlagiarismLine;
    @BindView(R.id.viewNotPaidLine)
    View viewNotPaidLine;
    @BindView(R.id.viewNotFinishedLine)
    View viewNotFinishedLine;
    @BindView(R.id.viewUnCorrectEmendNumLine)
    View viewUnCorrectEmendNumLine;
    @BindView(R.id.viewAverageLine)
    View viewAverageLine;
    @BindView(R.id.viewPassRateLine)
    View viewPassRateLine;
    @BindView(R.id.viewAvgUseTimeLine)
    View viewAvgUseTimeLine;
    @BindView(R.id.viewAvgWrongTopicLine)
    View viewAvgWrongTopicLine;
    @BindView(R.id.viewRandomCheckNumLine)
    View viewRandomCheckNumLine;
    @BindView(R.id.viewDisorderlyProofreadingLine)
    View viewDisorderlyProofreadingLine;
    @BindView(R.id.viewBeLateLine)
    View viewBeLateLine;

    private boolean isLoadedData = false;

    private WorkStatisticsAdapter mAdapter = null;

    private SwipItemLayout mSilSwipItem;

    private UseRedoResultPop useRedoResultPop;

    private WorkStatisticsScenePopu mScenePopu = null;

    private WorkAttitudePopu mAttitudePopu = null;

    private BaseDialog mConfirmDialog = null, mSentResponseMsgDialog = null;//确认提示框

    /**
     * Value 3 marks the unsubmitted-list state checked when the orientation changes.
     */
    private int mViewState = 1;
    private StatisicsSceneStatusEnum mSceneStatus = StatisicsSceneStatusEnum.SCENE_CATCH_UP;
    /**
     * 默认状态为降序
     */
    private int mStudentNumberSortState = 1;
    /**
     * Column chosen by the last sort. With mSortState it decides whether a re-sort falls back to
     * student-number order.
     */
    private int mSortType = 0;
    /**
     * 0 无排序功能
     * 1 升序
     * 2 降序
     */
    private int mSortState = 0;

    private boolean isFirstVisible;


    private ErrorDataViewHelper mErrorDataViewHelper = null;

    private boolean isShowUnsubmitCountScrollTo = false;

    private boolean isUseRedoInfo = false;

    private String[] defaultAvgArray = new String[2];

    private String[] redoAvgArray = new String[2];

    private boolean isShowAvg = false;

    public static WorkStatisticsFragment newInstance(Bundle intentParams) {
        WorkStatisticsFragment fragment = new WorkStatisticsFragment();
        // Parameters go in the arguments bundle so the fragment can read them again after it is
        // recreated.
        fragment.setArguments(intentParams);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Reset on every view creation so the first-load logic runs again for the new view.
        // firstLoadingData clears isFirstVisible once it has started a load.
        isFirstVisible = true;
        isLoadedData = false;
        initErrorView();
        setViewHide();
        initList();
        // Every summary cell starts from a zero value so the header shows its not-submitted text
        // until the first result arrives.
        setAvgScoreText(0);//平均分：未提交
        setAvgCostTimeText(0L);//平均用时：未提交
        setUnEmendNumText(0);//待重描人数：未提交
        setRandomDoNumText(true, 0);//随机校次数：未提交
        setDuplicateNumText(true, 0);//查重次数：未提交
        setAvgWrongTopicText(0);//平均错题量：未提交
        setAvgCheckScoreText(0);//平均通过率
        setUnCorrectEmendNumText(0);//待校正人数：未提交
        setNotPaidText(0);//未交人数：未提交
        checkShowLevel();// 检查是否显示排名模块
        setDisorderlyProofreadingText(false, 0);//见面课-语音点评
        setBeLateCount(0);//迟到
        // Entering from the not-paid count shortcut asks for the list to scroll to the unsubmitted
        // entries once data is shown.
        if (presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.NOT_PAID_COUNT) {
            isShowUnsubmitCountScrollTo = true;
        }

        int sceneValue;
        int workType = presenter.getWorkType();
        if (workType == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()) {
            if (presenter.isSheetEmendOpen()) {
                llSceneState.setVisibility(View.VISIBLE);
                // With the emend switch on, entering from the un-emend or have-emend shortcut
                // opens the revisal scene. Every other entry opens catch-up.
                sceneValue = (presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.UN_EMEND || presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.HAVE_EMEND) ? StatisicsSceneStatusEnum.SCENE_REVISAL.getValue() : StatisicsSceneStatusEnum.SCENE_CATCH_UP.getValue();
            } else {
                // With the emend switch off there is only the answer-sheet scene, so the selector
                // is hidden.
                llSceneState.setVisibility(View.GONE);
                sceneValue = StatisicsSceneStatusEnum.SCENE_ANSWER_SHEET.getValue();
            }
            ivRedoInfo.setVisibility(View.GONE);
        } else if (workType == WorkTypeEnum.WORK_OF_EXAM.getValue() || workType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
            llSceneState.setVisibility(View.GONE);
            sceneValue = StatisicsSceneStatusEnum.SCENE_EXAM.getValue();
            // The redo toggle is shown only for plain exams. Exam sheets leave the icon as the
            // layout declares it.
            if (workType == WorkTypeEnum.WORK_OF_EXAM.getValue()) {
                ivRedoInfo.setVisibility(View.VISIBLE);
            }
        } else{
            llSceneState.setVisibility(View.VISIBLE);
            ivRedoInfo.setVisibility(View.GONE);
            // 上次选择的情景，默认为催交
            sceneValue = XHSPUtil.get(getSortSceneKey(presenter.getGroupId(), presenter.getWorkId()), StatisicsSceneStatusEnum.SCENE_CATCH_UP.getValue());
        }
        // Applied without the first argument set and before any data request, so the scene is in
        // place when the first result arrives.
        onSceneChanged(false, StatisicsSceneStatusEnum.valueOf(sceneValue));//默认选择情景
        // When a class is preselected, only the page whose group id matches it loads here.
        // Otherwise only position 0 does. Every other page skips the fetch while its view is
        // created.
        if (presenter.getSelectedClassId() != -99) {
            //从作业详情选班级跳转，针对查看班级
            if (presenter.getSelectedClassId() == presenter.getGroupId()) {
                //指定班级为默认班级，执行首次加载
                firstLoadingData();
            }
        } else if(presenter.getPosition() == 0){
            //不从作业详情选班级跳转，第一个创建的页面为0
            firstLoadingData();
        }
        // Must run after initList, because it re-sorts through mAdapter and re-applies the scene.
        // It also rebuilds the use-time column width for the current orientation.
        setOrientationState(presenter.getOrientationState());

    }

    private void firstLoadingData() {
        isFirstVisible = false;
        showProgress("\u52a0\u8f7d\u4e2d", true);
        presenter.onRefreshPage();
    }

    //初始化错误页面
    private void initErrorView() {

        mErrorDataViewHelper = addErrorView(llEmptyView, R.mipmap.ic_no_submit, R.string.work_statiistics_is_empty, true);

        mErrorDataViewHelper.setOnClickListener(new ErrorDataViewHelper.OnEmptyDataViewClickListener() {
            @Override
            public void onEmptyDataActionClick() {
                // The empty view's action button sends the reminder to students who have not
                // submitted.
                notifyNotPaidStus();
            }
        });

        mErrorDataViewHelper.setActionBtnText(R.string.work_expediting);
        mErrorDataViewHelper.showActionBtn(true);
    }

    private void setViewHide() {
        ivDisorderlyConductReminding.setVisibility(View.GONE); //课堂 - 课堂违纪
        ivPlagiarismReminding.setVisibility(View.GONE); //课堂 - 抄袭
        ivDisorderlyProofreadingReminding.setVisibility(View.GONE);// 见面课 - 语音点评
    }

    /**
     * 初始化列表
     */
    private void initList() {
        CommonUtil.configRecyclerView(srlvList, new LinearLayoutManager(requireContext()), true, false);
        mAdapter = new WorkStatisticsAdapter(requireContext(), WorkStatisticsFragment.this);
        mAdapter.setNoProofreadState(presenter.isNoProofreadWork());
        mAdapter.setOnSwipItemClickListener(WorkStatisticsFragment.this);
        mAdapter.setOrientationState(presenter.getOrientationState());
        mAdapter.setWorkType(presenter.getWorkType());
        mAdapter.setWorkBook(presenter.isWorkBook());
        mAdapter.setNormalBook(presenter.isNormalBook());
        mAdapter.setAssignWayOffline(presenter.isOffline());
        mAdapter.setRankWorkOpen(presenter.getLevelWorkOpen());
        mAdapter.setCorrectState(presenter.getSchoolCorrectState(), presenter.getTotalCorrectState());
        mAdapter.setHolidayWorkParam(presenter.isHolidayWork(), presenter.getPhotoType(), presenter.getScoreCorrection(), presenter.isSheetEmendOpen(),presenter.isAIWork());
        srlvList.setAdapter(mAdapter);
        srlRefresh.setOnRefreshListener(WorkStatisticsFragment.this);
    }

    public void setOrientationState(int orientationState) {
        // Popups and the confirm dialog are anchored to the old layout, so they are dismissed
        // before the layout switches.
        hideAttitudePopu();
        hideScenePopu();
        hideConfirmDialog();
        // The presenter is checked because this public method does not rely on it being set.
        if (presenter != null) {
            presenter.setOrientationState(orientationState);
        }
        showViewByState();
        onSceneChanged(false, mSceneStatus);
        if (mAdapter != null) {
            mAdapter.setOrientationState(orientationState);
            // View state 3 is the unsubmitted list, which keeps its own ordering and ignores the
            // column sort.
            if (mViewState == 3) {
                //未交作业
                mAdapter.setUnsubmitWorkStatistics();
            } else {
                // Java binds && tighter than ||, so this reads (mSortState == 0 && mSortType == 0)
                // || mSortType == 1 || student-number state != 1. With mSortType 1 the
                // student-number path is always taken. With mSortType 3, mSortState 2 and
                // student-number state 1, the last sorted column is reapplied instead.
                boolean isSort = mSortState == 0 && mSortType == 0 || mSortType == 1 || getStudentNumberSortState() != 1;
                if (isSort) {
                    //用默认学号排序方式对数据排序
                    updateViewStudentNumberState(getStudentNumberSortState());
                } else {
                    //按最后一次更新的列排序的方式排序
                    setSortDataType(mSortType, mSortState);
                }
            }
        }
        // The bound view is checked because this public method does not rely on views being bound
        // yet.
        if (this.llUseTime != null) {
            this.llUseTime.setLayoutParams(getLayoutParams(llUseTime));
        }
    }

}
