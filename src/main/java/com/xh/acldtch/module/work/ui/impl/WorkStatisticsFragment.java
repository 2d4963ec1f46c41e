/*
 * Shows one group's per-student results for a single piece of work. The presenter loads a
 * GroupWorkStatistic and hands it to setWorkStatisticsData, which fills the summary cells, orders
 * the rows through getDefaultSortData and picks one of four view states. Column taps go through
 * onClick and onClickSortData: every other column is reset, the tapped one is toggled, a copy of
 * the adapter's original list is re-sorted, and column and direction are stored with XHSPUtil
 * under keys built from group id and work id. Scene changes re-run showSceneStatus, which shows or
 * hides columns and may re-sort. Row and swipe taps open correction screens, redo dialogs or
 * reminder dialogs.
 */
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
import android.view.ViewGroup;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.widget.comparator.CheckAttitudeComparator;
import com.xh.acldtch.module.work.widget.comparator.HandInTimeComparator;
import com.xh.acldtch.module.work.widget.comparator.LearningAttitudeComparator;
import com.xh.acldtch.module.work.widget.comparator.RevisionsNumComparator;
import com.xh.acldtch.module.work.widget.comparator.ScoreComparator;
import com.xh.acldtch.module.work.widget.comparator.StudentNumberComparator;
import com.xh.acldtch.utils.TimeUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.work.bean.WorkStatisticsItemEntity;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;
import com.xh.acldtch.module.work.widget.comparator.BeLateComparator;
import com.xh.acldtch.module.work.widget.comparator.CheckRevisionComparator;
import com.xh.acldtch.module.work.widget.comparator.CheckWrongScoreComparator;
import com.xh.acldtch.module.work.widget.comparator.CorrectionsComparator;
import com.xh.acldtch.module.work.widget.comparator.CostTimeComparator;
import com.xh.acldtch.module.work.widget.comparator.RankOfSchoolComparator;
import com.xh.acldtch.module.work.widget.comparator.StudentNameComparator;
import com.xh.acldtch.module.work.widget.comparator.WrongNumComparator;
import com.xh.acldtch.module.work.widget.dialogs.SentResponseMsgDialog;
import com.xh.acldtch.widget.dialogs.ExamExceptionTipDialog;
import com.pribelio.component.base.manager.MMKVManager;
import com.xh.acldtch.module.homework.bean.HolidayFullRollCorrectParamBean;
import com.xh.acldtch.module.homework.bean.UnCorrectionStudentsBean;
import com.xh.acldtch.module.lookcorrection.bean.HolidayReviewRevisedParamBean;
import com.xh.acldtch.module.lookcorrection.bean.StuMsgBean;
import com.xh.acldtch.utils.StaticData;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum;
import android.content.Context;
import android.view.Gravity;
import androidx.fragment.app.FragmentActivity;
import butterknife.OnClick;
import com.xh.acldtch.module.answersheet.dialogs.StatisticPromptDialog;
import com.xh.acldtch.module.work.common.ExamCorrectState;
import com.xh.acldtch.module.work.widget.dialogs.WorkAttitudeNoteDialog;
import com.xh.acldtch.widget.dialogs.ConfirmTipDialog;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 作业统计
 *
 * 作业统计
 *
 * Lists per-student statistics for one piece of work, re-sorts them by column, and handles taps on
 * rows and swipe actions. Every exit from a traced method calls AppMethodBeat.o with the same id
 * passed to AppMethodBeat.i, so the enter and exit marks stay paired.
 *
 * des:作业统计界面
 *
 * This fragment shows a work's statistics and routes header clicks to sorting. It also sends
 * notices to students and toggles whether redo results count toward the average and pass rate.
 *
 * Fragment listing statistics for one work, with a header of sortable columns. Each column's state
 * is read and written through its get/setSort...State pair: 0 means unsorted, 1 ascending and 2
 * descending. Student number is the exception and cycles 1 to 4.
 *
 * Statistics list whose columns can be sorted. Each column keeps a state (0 default, 1 ascending,
 * 2 descending) and an arrow icon that mirrors it. At most one column is left non-zero after a tap
 * is handled.
 */
public class WorkStatisticsFragment extends BaseFragment<IWorkStatisticsFragmentView, WorkStatisticsFragmentPresenter>
        implements IWorkStatisticsFragmentView, OnListItemClickListener, OnSwipItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, WorkStatisticsScenePopu.OnWorkSceneCallback, WorkAttitudePopu.OnWorkAttitudeCallback {

    /**
     * Public key name for a Bundle entry; newInstance takes the whole Bundle and stores it as the
     * fragment arguments.
     */
    public static final String INTENT_PARAMS = "IntentParams";

    /**
     * Last tip dialog opened by the swipe clear action, the regular redo action or the
     * proofreading reminder. The clear and regular-redo callbacks set it back to null once a
     * button is handled.
     */
    public BaseCustomDialog customDialog;

    /**
     * Views injected by ButterKnife from fragment_work_statistics. The rl and ll containers are
     * summary cells and table-header columns whose visibility the setScene methods switch per
     * scene and per work kind. Each summary cell has a view...Line divider with a matching name,
     * and those methods usually switch the pair together.
     */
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
    /**
     * Header arrow icons. Each one is redrawn from its column's state by the matching no-argument
     * set...State method: ic_sort_normal for 0, ic_sort_asc for 1 and ic_sort_desc for 2.
     * ivStuNoSort instead follows the four student number states.
     */
    @BindView(R.id.ivStuNoSort)
    ImageView ivStuNoSort;
    @BindView(R.id.ivStuNameSort)
    ImageView ivStuNameSort;
    @BindView(R.id.ivScoreSort)
    ImageView ivScoreSort;
    /**
     * ivScoreLevelSort mirrors ivScoreSort. Both score columns share the presenter's score state,
     * so every score redraw sets the two icons together.
     */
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
    /**
     * Hand-in time arrow. The llIntersection header column drives it through sort type 4.
     */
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
    /**
     * Bound to the ivChangeRedoInfo id, which is also the id onClick switches on to open the
     * redo-result popup. Its selected state mirrors the host activity's redo flag.
     */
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
    /**
     * Dividers for the summary cells. Each scene method sets them per work kind, sometimes
     * differently from the cell itself, so the visible separators change with the scene.
     */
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

    /**
     * Becomes true when the first setWorkStatisticsData call arrives, including a null result.
     * autoRefresh ignores calls until then, so no refresh starts before the first load.
     */
    private boolean isLoadedData = false;

    /**
     * Created in initList, and also lazily in setWorkStatisticsData. The adapter keeps the
     * original list (getOrgWorkStatistics) apart from the displayed one, so each re-sort here
     * starts from a copy of the original rather than from the current order.
     */
    private WorkStatisticsAdapter mAdapter = null;

    /**
     * Swipe row whose attitude popup is open. onClickAttitude closes it after a choice, and
     * onDestroyView drops the reference.
     */
    private SwipItemLayout mSilSwipItem;

    /**
     * Redo-result popup. A new one is built on every tap of the redo icon, after any popup still
     * showing is dismissed.
     */
    private UseRedoResultPop useRedoResultPop;

    /**
     * Built on the first showScenePopu call and reused afterwards; later calls only refresh its
     * scene and callback.
     */
    private WorkStatisticsScenePopu mScenePopu = null;

    /**
     * Built on the first attitude swipe and reused afterwards with a new attitude type and user
     * id.
     */
    private WorkAttitudePopu mAttitudePopu = null;

    /**
     * mConfirmDialog holds the three-button reminder dialog, which hideConfirmDialog dismisses on
     * an orientation change. mSentResponseMsgDialog holds the message composer;
     * hideSentResponseMsgDialog closes it before a new one opens.
     */
    private BaseDialog mConfirmDialog = null, mSentResponseMsgDialog = null;//确认提示框

    /**
     * Current page layout. 1 shows the list with its header, 2 the empty view with its action
     * button, 3 the list of unsubmitted students without a header, and 4 the empty view with the
     * no-data text. The numbers match OnViewStatus and the cases in showViewByState.
     */
    private int mViewState = 1;
    /**
     * Scene that drives column visibility and default ordering. initView replaces this default
     * through onSceneChanged, and getDefaultSortData may switch it back to catch-up.
     */
    private StatisicsSceneStatusEnum mSceneStatus = StatisicsSceneStatusEnum.SCENE_CATCH_UP;
    /**
     * 默认状态为降序
     */
    private int mStudentNumberSortState = 1;
    /**
     * Column of the last sort: 1 student number, 19 name, 2 score, 3 cost time, 4 hand-in time, 5
     * wrong count, 6 revisions, 7 corrections, 8 learning attitude, 9 check wrong score, 10 check
     * attitude, 11 check revision, 12 rank of school and 18 late. 0 means no column. The switch in
     * getSortData uses the same numbers.
     */
    private int mSortType = 0;
    /**
     * 0 无排序功能
     * 1 升序
     * 2 降序
     */
    private int mSortState = 0;

    /**
     * True from initView until the first load starts. setUserVisibleHint reads it, so a tab that
     * initView did not load fetches its data once, the first time it becomes visible.
     */
    private boolean isFirstVisible;


    /**
     * Empty-state helper placed in llEmptyView. showViewByState changes its text and its action
     * button for states 2 and 4.
     */
    private ErrorDataViewHelper mErrorDataViewHelper = null;

    /**
     * Set in initView when the screen was opened for the not-paid count. While it is set, the
     * adapter is told to expand the unsubmitted rows. The first successful data set scrolls there
     * once and then clears it.
     */
    private boolean isShowUnsubmitCountScrollTo = false;

    private boolean isUseRedoInfo = false;

    /**
     * Default average score text at index 0 and pass rate text at index 1. setWorkStatisticsData
     * fills them when averages are shown; both stay null until then.
     */
    private String[] defaultAvgArray = new String[2];

    /**
     * Same layout as defaultAvgArray, but built from the redo averages. updateLocalRedo picks one
     * of the two arrays from the activity's redo flag.
     */
    private String[] redoAvgArray = new String[2];

    /**
     * Last value returned by presenter.isShowNoAvgScore. While it is false, setAvgPassRate writes
     * '-' instead of the cached texts. It starts false, so an onResume before any data shows '-'.
     */
    private boolean isShowAvg = false;

    /**
     * The Bundle becomes the fragment arguments, which initPresenter hands to the presenter.
     * getBundleData reads nothing itself.
     */
    public static WorkStatisticsFragment newInstance(Bundle intentParams) {
        WorkStatisticsFragment fragment = new WorkStatisticsFragment();
        fragment.setArguments(intentParams);
        return fragment;
    }

    /**
     * Runs once the views are bound. initList must come before onSceneChanged, because
     * onSceneChanged returns early while mAdapter is null. The summary setters first write zero
     * placeholders, then the scene is picked, and only the page meant to load first starts
     * loading.
     */
    @Override
    protected void initView() {
        super.initView();
        // firstLoadingData clears isFirstVisible again if this page loads further down.
        isFirstVisible = true;
        isLoadedData = false;
        initErrorView();
        setViewHide();
        initList();
        // Placeholder values so every summary cell shows text before the first result arrives.
        setAvgScoreText(0);//平均分：未提交
        setAvgCostTimeText(0L);//平均用时：未提交
        setUnEmendNumText(0);//待重描人数：未提交
        // With a zero count and the flag true, setRandomDoNumText shows '?'. The duplicate count
        // on the next line follows the same rule.
        setRandomDoNumText(true, 0);//随机校次数：未提交
        setDuplicateNumText(true, 0);//查重次数：未提交
        setAvgWrongTopicText(0);//平均错题量：未提交
        setAvgCheckScoreText(0);//平均通过率
        setUnCorrectEmendNumText(0);//待校正人数：未提交
        setNotPaidText(0);//未交人数：未提交
        checkShowLevel();// 检查是否显示排名模块
        // The proofreading setter reads its flag the other way round: false with a zero count
        // shows '?'.
        setDisorderlyProofreadingText(false, 0);//见面课-语音点评
        setBeLateCount(0);//迟到
        // Opened from the not-paid count. This is remembered so the first data set expands the
        // unsubmitted rows and scrolls to them.
        if (presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.NOT_PAID_COUNT) {
            isShowUnsubmitCountScrollTo = true;
        }

        int sceneValue;
        int workType = presenter.getWorkType();
        // Scene choice by work type. Answer sheets with emend open show the scene selector; they
        // start in revisal when entered from UN_EMEND or HAVE_EMEND and in catch-up otherwise.
        // With emend closed the selector hides and the answer-sheet scene is fixed.
        if (workType == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()) {
            if (presenter.isSheetEmendOpen()) {
                llSceneState.setVisibility(View.VISIBLE);
                sceneValue = (presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.UN_EMEND || presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.HAVE_EMEND) ? StatisicsSceneStatusEnum.SCENE_REVISAL.getValue() : StatisicsSceneStatusEnum.SCENE_CATCH_UP.getValue();
            } else {
                llSceneState.setVisibility(View.GONE);
                sceneValue = StatisicsSceneStatusEnum.SCENE_ANSWER_SHEET.getValue();
            }
            ivRedoInfo.setVisibility(View.GONE);
        } else if (workType == WorkTypeEnum.WORK_OF_EXAM.getValue() || workType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
            llSceneState.setVisibility(View.GONE);
            sceneValue = StatisicsSceneStatusEnum.SCENE_EXAM.getValue();
            if (workType == WorkTypeEnum.WORK_OF_EXAM.getValue()) {
                ivRedoInfo.setVisibility(View.VISIBLE);
            }
        } else{
            // Other work shows the selector and the redo icon stays hidden. The scene is the last
            // one chosen for this group and work, read from the workSortScene key, with catch-up
            // as the default.
            llSceneState.setVisibility(View.VISIBLE);
            ivRedoInfo.setVisibility(View.GONE);
            // 上次选择的情景，默认为催交
            sceneValue = XHSPUtil.get(getSortSceneKey(presenter.getGroupId(), presenter.getWorkId()), StatisicsSceneStatusEnum.SCENE_CATCH_UP.getValue());
        }
        // valueOf turns the stored int back into the enum. Passing false keeps the sort state, so
        // only column visibility is applied here.
        onSceneChanged(false, StatisicsSceneStatusEnum.valueOf(sceneValue));//默认选择情景
        // When the screen was opened for a chosen class (an id other than -99), only the page
        // whose group id equals that class loads now. Otherwise only the page at position 0 loads.
        // Every other page loads later, from setUserVisibleHint.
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
        // Applies the presenter's stored orientation, which redraws the columns and restores the
        // current ordering.
        setOrientationState(presenter.getOrientationState());

    }

    /**
     * isFirstVisible is cleared before the request, so setUserVisibleHint cannot start a second
     * first load. The presenter answers through setWorkStatisticsData.
     */
    private void firstLoadingData() {
        isFirstVisible = false;
        showProgress("\u52a0\u8f7d\u4e2d", true);
        presenter.onRefreshPage();
    }

    //初始化错误页面
    private void initErrorView() {

        // The empty view's action button reminds non-submitters through notifyNotPaidStus. Its
        // text is the expediting string. showViewByState later hides the button for state 4, and
        // for exam work in state 2.
        mErrorDataViewHelper = addErrorView(llEmptyView, R.mipmap.ic_no_submit, R.string.work_statiistics_is_empty, true);

        mErrorDataViewHelper.setOnClickListener(new ErrorDataViewHelper.OnEmptyDataViewClickListener() {
            @Override
            public void onEmptyDataActionClick() {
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
        // The adapter receives every work flag from the presenter before setAdapter, so the first
        // bind already knows the orientation, work type, book kinds, offline assignment, ranking,
        // correct states and holiday parameters.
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
        // Pull-to-refresh goes to onRefresh; onRefreshComplete stops the spinner.
        srlRefresh.setOnRefreshListener(WorkStatisticsFragment.this);
    }

    /**
     * Orientation switch. Open popups and the reminder dialog are dismissed first. The presenter
     * gets the new value before showViewByState and onSceneChanged read it. Then the adapter is
     * told, and the rows are put back in the current order.
     */
    public void setOrientationState(int orientationState) {
        hideAttitudePopu();
        hideScenePopu();
        hideConfirmDialog();
        if (presenter != null) {
            presenter.setOrientationState(orientationState);
        }
        showViewByState();
        // Passing false redraws the columns for the new orientation without clearing the sort
        // state.
        onSceneChanged(false, mSceneStatus);
        if (mAdapter != null) {
            mAdapter.setOrientationState(orientationState);
            // State 3 lists only unsubmitted students, so no column ordering applies.
            if (mViewState == 3) {
                //未交作业
                mAdapter.setUnsubmitWorkStatistics();
            } else {
                // && binds tighter than ||, so this is true when nothing is sorted, when the last
                // sort was student number, or when the student number state is not 1. Example:
                // mSortType 2, mSortState 1 and student number state 1 give false, so the rows are
                // sorted again by score ascending. mSortType 0 and mSortState 0 give true.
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
        // The use-time column gets a fixed width instead of a weight; see getLayoutParams.
        if (this.llUseTime != null) {
            this.llUseTime.setLayoutParams(getLayoutParams(llUseTime));
        }
    }


    /**
     * Edits and returns the view's own params, so the view must sit in a LinearLayout. Weight 0
     * makes the width take effect: 155 pixels in orientation 0 and 138 otherwise, with the full
     * parent height.
     */
    private LinearLayout.LayoutParams getLayoutParams(View view) {
        AppMethodBeat.i(22233);
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = 0f;
        if (presenter.getOrientationState() == 0) {
            lp.width = 155;
        } else {
            lp.width = 138;
        }
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        AppMethodBeat.o(22233);
        return lp;
    }

    /**
     * Resets eleven columns to state 0 with normal icons: name, score, cost time, hand-in, wrong
     * count, revisions, corrections, learning attitude, check wrong score, check attitude and
     * check revision. Student number, rank of school and late are not touched here.
     */
    private void resetOtherView() {
        AppMethodBeat.i(22235);
        resetSortNameState();
        resetSortScoreState();
        resetSortCostTimeState();
        resetSortHandInTimeState();
        resetSortWrongNumState();
        resetSortRevisionsNumState();
        resetSortCorrectionsState();
        resetSortLearnAttitudeState();
        resetSortCheckWrongScoreState();
        resetSortCheckAttitudeState();
        resetSortCheckRevisionState();
        AppMethodBeat.o(22235);
    }

    /**
     * Each set/get pair below stores a column's state in the presenter, not in this fragment.
     * Without a presenter the setters do nothing and the getters report 0, so the column reads as
     * unsorted. None of these pairs redraws an icon; the no-argument set...State methods do that.
     */
    public void setSortScoreState(int mSortState) {
        AppMethodBeat.i(22238);
        if (presenter != null) {
            presenter.setSortScoreState(mSortState);
        }
        AppMethodBeat.o(22238);
    }

    /**
     * Name column, sort type 19. onClickSortName toggles it, and setSortNameState() draws
     * ivStuNameSort.
     */
    public void setSortNameState(int mSortState) {
        AppMethodBeat.i(22243);
        if (presenter != null) {
            presenter.setSortNameState(mSortState);
        }
        AppMethodBeat.o(22243);
    }


    /**
     * onClickSortData reads this when it stores a sort together with the current scene.
     */
    public StatisicsSceneStatusEnum getSceneStatus() {
        return mSceneStatus;
    }

    /**
     * A null presenter reads as 0, the unsorted state, so callers need no separate null check.
     */
    public int getSortScoreState() {
        AppMethodBeat.i(22248);
        int state = presenter == null ? 0 : presenter.getSortScoreState();
        AppMethodBeat.o(22248);
        return state;
    }

    public int getSortNameState() {
        AppMethodBeat.i(22250);
        int state = presenter == null ? 0 : presenter.getSortNameState();
        AppMethodBeat.o(22250);
        return state;
    }

    /**
     * Cost time column, sort type 3, drawn on ivUseTimeSort.
     */
    public void setSortCostTimeState(int mSortCostTimeState) {
        AppMethodBeat.i(22254);
        if (presenter != null) {
            presenter.setSortCostTimeState(mSortCostTimeState);
        }
        AppMethodBeat.o(22254);
    }

    public int getSortCostTimeState() {
        AppMethodBeat.i(22256);
        int state = presenter == null ? 0 : presenter.getSortCostTimeState();
        AppMethodBeat.o(22256);
        return state;
    }

    /**
     * Hand-in time column, sort type 4. The catch-up defaults set it to 1 before sorting with
     * HandInTimeComparator.
     */
    public void setSortHandInTimeState(int mSortHandInTimeState) {
        AppMethodBeat.i(22258);
        if (presenter != null) {
            presenter.setSortHandInTimeState(mSortHandInTimeState);
        }
        AppMethodBeat.o(22258);
    }

    public int getSortHandInTimeState() {
        AppMethodBeat.i(22261);
        int state = (presenter == null) ? 0 : presenter.getSortHandInTimeState();
        AppMethodBeat.o(22261);
        return state;
    }

    /**
     * Wrong count column, sort type 5, drawn on ivWrongQuestionSort.
     */
    public void setSortWrongNumState(int mSortWrongNumState) {
        AppMethodBeat.i(22262);
        if (presenter != null) {
            presenter.setSortWrongNumState(mSortWrongNumState);
        }
        AppMethodBeat.o(22262);
    }

    public int getSortWrongNumState() {
        AppMethodBeat.i(22263);
        int state = presenter == null ? 0 : presenter.getSortWrongNumState();
        AppMethodBeat.o(22263);
        return state;
    }

    /**
     * Revisions column, sort type 6. getSortData also passes the current scene to
     * RevisionsNumComparator.
     */
    public void setSortRevisionsNumState(int mSortRevisionsNumState) {
        AppMethodBeat.i(22265);
        if (presenter != null) {
            presenter.setSortRevisionsNumState(mSortRevisionsNumState);
        }
        AppMethodBeat.o(22265);
    }

    public int getSortRevisionsNumState() {
        AppMethodBeat.i(22269);
        int state = presenter == null ? 0 : presenter.getSortRevisionsNumState();
        AppMethodBeat.o(22269);
        return state;
    }

    /**
     * Corrections column, sort type 7, drawn on ivCorrectionsSort.
     */
    public void setSortCorrectionsState(int mSortCorrectionsState) {
        AppMethodBeat.i(22272);
        if (presenter != null) {
            presenter.setSortCorrectionsState(mSortCorrectionsState);
        }
        AppMethodBeat.o(22272);
    }

    public int getSortCorrectionsState() {
        AppMethodBeat.i(22274);
        int state = presenter == null ? 0 : presenter.getSortCorrectionsState();
        AppMethodBeat.o(22274);
        return state;
    }


    /**
     * Learning attitude column, sort type 8, drawn on ivLearnAttitudeSort.
     */
    public void setSortLearnAttitudeState(int mSortLearnAttitudeState) {
        AppMethodBeat.i(22276);
        if (presenter != null) {
            presenter.setSortLearnAttitudeState(mSortLearnAttitudeState);
        }
        AppMethodBeat.o(22276);
    }

    public int getSortLearnAttitudeState() {
        AppMethodBeat.i(22279);
        int state = presenter == null ? 0 : presenter.getSortLearnAttitudeState();
        AppMethodBeat.o(22279);
        return state;
    }

    /**
     * Check wrong score column, sort type 9, drawn on ivCheckWrongScoreSort.
     */
    public void setSortCheckWrongScoreState(int mSortCheckWrongScoreState) {
        AppMethodBeat.i(22280);
        if (presenter != null) {
            presenter.setSortCheckWrongScoreState(mSortCheckWrongScoreState);
        }
        AppMethodBeat.o(22280);
    }

    public int getSortCheckWrongScoreState() {
        AppMethodBeat.i(22282);
        int state = presenter == null ? 0 : presenter.getSortCheckWrongScoreState();
        AppMethodBeat.o(22282);
        return state;
    }

    /**
     * Check attitude column, sort type 10, drawn on ivCheckAttitudeSort.
     */
    public void setSortCheckAttitudeState(int mSortCheckAttitudeState) {
        AppMethodBeat.i(22287);
        if (presenter != null) {
            presenter.setSortCheckAttitudeState(mSortCheckAttitudeState);
        }
        AppMethodBeat.o(22287);
    }

    public int getSortCheckAttitudeState() {
        AppMethodBeat.i(22290);
        int state = presenter == null ? 0 : presenter.getSortCheckAttitudeState();
        AppMethodBeat.o(22290);
        return state;
    }

    /**
     * Check revision column, sort type 11, drawn on ivCheckRevisionSort.
     */
    public void setSortCheckRevisionState(int mSortCheckRevisionState) {
        AppMethodBeat.i(22293);
        if (presenter != null) {
            presenter.setSortCheckRevisionState(mSortCheckRevisionState);
        }
        AppMethodBeat.o(22293);
    }

    public int getSortCheckRevisionState() {
        AppMethodBeat.i(22295);
        int state = presenter == null ? 0 : presenter.getSortCheckRevisionState();
        AppMethodBeat.o(22295);
        return state;
    }

    /**
     * Rank of school column, sort type 12. onClick sorts it only once the school correct state is
     * CORRECTED.
     */
    public void setSortRankOfSchoolState(int mSortRankOfSchoolState) {
        AppMethodBeat.i(22297);
        if (presenter != null) {
            presenter.setSortRankOfSchoolState(mSortRankOfSchoolState);
        }
        AppMethodBeat.o(22297);
    }

    public int getSortRankOfSchoolState() {
        AppMethodBeat.i(22301);
        int state = presenter == null ? 0 : presenter.getSortRankOfSchoolState();
        AppMethodBeat.o(22301);
        return state;
    }

    /**
     * Late column, sort type 18, drawn on ivBeLateSort.
     */
    public void setSortBeLateState(int mSortBeLateState) {
        AppMethodBeat.i(22305);
        if (presenter != null) {
            presenter.setSortBeLateState(mSortBeLateState);
        }
        AppMethodBeat.o(22305);
    }

    public int getSortBeLateState() {
        AppMethodBeat.i(22309);
        int state = presenter == null ? 0 : presenter.getSortBeLateState();
        AppMethodBeat.o(22309);
        return state;
    }

    /**
     * The four keys share one shape, prefix_groupId_workId, so each class page of each work keeps
     * its own choices. For example, group 12 and work id w1 give workSortType_12_w1.
     */
    private String getSortTypeKey(long groupId, String workId) {
        AppMethodBeat.i(22313);
        String key = "workSortType" + "_" + groupId + "_" + workId;
        AppMethodBeat.o(22313);
        return key;
    }

    private String getSortSceneKey(long groupId, String workId) {
        AppMethodBeat.i(22320);
        String key = "workSortScene" + "_" + groupId + "_" + workId;
        AppMethodBeat.o(22320);
        return key;
    }

    /**
     * Holds the sort direction; getDefaultSortData reads it back with a default of 0.
     */
    private String getSortStateKey(long groupId, String workId) {
        AppMethodBeat.i(22325);
        String key = "workSortSate" + "_" + groupId + "_" + workId;
        AppMethodBeat.o(22325);
        return key;
    }

    /**
     * Holds the student number state. onClickStudentNumberState and onSceneChanged write it;
     * saveSortValue does not.
     */
    private String getSortStudentNumKey(long groupId, String workId) {
        AppMethodBeat.i(22329);
        String key = "workSortStudentNum" + "_" + groupId + "_" + workId;
        AppMethodBeat.o(22329);
        return key;
    }

    /**
     * Stores scene, column and direction for this group and work. initView reads the scene back,
     * and getDefaultSortData reads the column and direction when later data arrives.
     */
    private void saveSortValue(StatisicsSceneStatusEnum sceneStatus, int sortType, int sortState) {
        AppMethodBeat.i(22333);
        String workId = presenter.getWorkId();
        long groupId = presenter.getGroupId();
        XHSPUtil.put(getSortSceneKey(groupId, workId), sceneStatus.getValue());
        XHSPUtil.put(getSortTypeKey(groupId, workId), sortType);
        XHSPUtil.put(getSortStateKey(groupId, workId), sortState);
        AppMethodBeat.o(22333);
    }


    /**
     * Outside entry point for a refresh. It is ignored until the first data has arrived.
     */
    public void autoRefresh() {
        AppMethodBeat.i(22334);
        if (!isLoadedData) {
            AppMethodBeat.o(22334);
            return;
        }
        onRefresh();
        AppMethodBeat.o(22334);
    }

    /**
     * Clears the in-memory sort fields and header icons, then reloads. The stored sort is not
     * cleared, so getDefaultSortData restores it when the new data arrives; only the header
     * briefly starts from defaults.
     */
    @Override
    public void onRefresh() {
        AppMethodBeat.i(22338);
        mSortType = 0;
        mSortState = 0;
        resetStudentNumberState();
        resetOtherView();
        presenter.onRefreshPage();
        AppMethodBeat.o(22338);
    }


    /**
     * Presenter callback with one group's statistics. It fills every summary cell, orders the
     * rows, hands them to the adapter and picks view state 1, 2, 3 or 4. A null result clears both
     * adapter lists and shows state 2.
     */
    @Override
    public void setWorkStatisticsData(GroupWorkStatistic groupWorkStatistic) {
        AppMethodBeat.i(22502);
        isLoadedData = true;
        // Covers a result that arrives before initList has run.
        if (mAdapter == null) {
            initList();
        }
        if (presenter == null) {
            AppMethodBeat.o(22502);
            return;
        }
        if (groupWorkStatistic == null) {
            mAdapter.clear();
            // The original list is cleared too, so later sort taps find nothing to reorder.
            mAdapter.setmOrgWorkStatistics(null);
            mAdapter.notifyDataSetChanged();
            mViewState = 2;
            showViewByState(mViewState);
            AppMethodBeat.o(22502);
            return;
        }
        // Read once from the host activity, so the exam cells below and the cached arrays agree.
        final boolean isUseRedo = isUseRedo();

        // The condition stores presenter.isShowNoAvgScore in isShowAvg and branches on it: true
        // fills the averages, false shows '-'.
        if (isShowAvg = presenter.isShowNoAvgScore(groupWorkStatistic)) {
            // 是否展示平均分 不展示显示“-”   是否使用重做数据 tvAverage tvPassRate
            String redoPassRateText = getPassRate(groupWorkStatistic.getRedoPassRate());
            // Both the plain and the redo texts are built and cached, so updateLocalRedo can swap
            // them later without new data.
            String passRateText = getPassRate(groupWorkStatistic.getPassRate());
            String redoAvgScoreText = presenter.getAvgScoreText(groupWorkStatistic.getRedoAvgScore());
            String avgScoreText = presenter.getAvgScoreText(groupWorkStatistic.getAvgScore());

            defaultAvgArray[0] = avgScoreText;
            defaultAvgArray[1] = passRateText;
            redoAvgArray[0] = redoAvgScoreText;
            redoAvgArray[1] = redoPassRateText;

            // Only the exam scene shows a pass rate, chosen by the redo flag. Other scenes write
            // the plain average through setAvgScoreText and leave the pass rate as it was.
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                tvPassRate.setText(!isUseRedo ? passRateText : redoPassRateText);
                tvAverage.setText(!isUseRedo ? avgScoreText : redoAvgScoreText);
            } else {
                setAvgScoreText(groupWorkStatistic.getAvgScore());
            }
        } else {
            // The pass rate gets '-' only in the exam scene, matching setAvgPassRate.
            tvAverage.setText("-");
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                tvPassRate.setText("-");
            }
        }
        //平均用时
        setAvgCostTimeText(groupWorkStatistic.getAvgCostTime());
        setUnEmendNumText(groupWorkStatistic.getUnEmendNum());
        // isAllNoCorrect goes to the random-do and duplicate setters, and isCorrectedHalf goes to
        // the proofreading setter. Each setter uses its flag to choose between '?' and '0' for a
        // zero count.
        boolean isAllNoCorrect = groupWorkStatistic.getAllNoCorrected();
        boolean isCorrectedHalf = groupWorkStatistic.isCorrectedHalf();
        setRandomDoNumText(isAllNoCorrect, groupWorkStatistic.getRandomDoNum());
        setDuplicateNumText(isAllNoCorrect, groupWorkStatistic.getDuplicateNum());
        //平均错题量
        setAvgWrongTopicText(groupWorkStatistic.getAvgWrongTopic());
        //打卡平均分
        setAvgCheckScoreText(groupWorkStatistic.getAvgCheckScore());
        setUnCorrectEmendNumText(groupWorkStatistic.getUnCorrectEmendNum());

        setDisorderlyProofreadingText(isCorrectedHalf, groupWorkStatistic.getRandomCheckNum());

        //迟交人数
        setBeLateCount(groupWorkStatistic.getLateHandInCount());

        // Orientation, student number state and average cost time reach the adapter before the
        // rows, so binding uses the current values.
        mAdapter.setOrientationState(presenter.getOrientationState());
        mAdapter.setStudentNumberSortState(getStudentNumberSortState());
        mAdapter.setAvgCostTime(groupWorkStatistic.getAvgCostTime());

        // May sort the incoming list in place or return a sorted copy; the adapter receives
        // whichever comes back.
        List<StudentWorkStatistic> array = getDefaultSortData(groupWorkStatistic.getWorkStatisticDtos());

        // Expands the unsubmitted rows for the first data set after a not-paid entry. The flag is
        // cleared only after a successful set.
        if (presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.NOT_PAID_COUNT && isShowUnsubmitCountScrollTo) {
            mAdapter.setUnsubmitViewState(true);
        }

        // The boolean from the adapter decides the page. Success shows the list. Otherwise, state
        // 3 stays on the unsubmitted list; unsubmitted students outside state 3 give state 2; no
        // unsubmitted students give state 4. Example: a false result with 5 unsubmitted students
        // while in state 1 gives state 2.
        boolean isSuccess = mAdapter.setWorkStatistics(array);
        // Counted after setWorkStatistics, so the not-paid cell reflects the new rows.
        final int unsubmitCount = mAdapter.getUnsubmitCount();
        setNotPaidText(unsubmitCount);//未完成人数
        if (isSuccess) {
            mViewState = 1;
            showViewByState(mViewState);

            // One-shot scroll. The flag is cleared here, so later data sets do not scroll.
            if (presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.NOT_PAID_COUNT && isShowUnsubmitCountScrollTo) {
                isShowUnsubmitCountScrollTo = false;
                scrollToUnsubmitView();
            }
        } else {
            if (unsubmitCount > 0) {
                //展示未完成人数
                if (mViewState == 3) {
                    mAdapter.setUnsubmitWorkStatistics();
                    showViewByState(mViewState);
                } else {
                    mViewState = 2;
                    showViewByState(mViewState);
                }
            } else {
                mViewState = 4;
                showViewByState(mViewState);
            }
        }
        AppMethodBeat.o(22502);
    }

    /**
     * Turns a ratio into percent text. The value is multiplied by 100, passed through NumberUtil's
     * one-decimal helpers, and '%' is appended; for example, 0.5 enters the helpers as 50.0.
     */
    private String getPassRate(double passRate) {
        AppMethodBeat.i(22506);
        String passRateText = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(passRate * 100)) + "%";
        AppMethodBeat.o(22506);
        return passRateText;
    }

    /**
     * Chooses the first order of new rows. Answer sheets use a fixed order that depends on the
     * entry scene; other work restores the stored column, direction and student number state. The
     * default case sorts the given list in place with the scene's comparator, while a stored
     * column sorts a copy. The sort fields and header icons are updated to match.
     */
    private List<StudentWorkStatistic> getDefaultSortData(List<StudentWorkStatistic> list) {
        AppMethodBeat.i(22517);
        List<StudentWorkStatistic> sortedList = list;
        if (!Utils.isListEmpty(list)) {
            int sortType;
            int sortState;
            int studentNumState;
            // Answer sheets ignore stored values. POOR_GRADE gives score ascending (2,1),
            // GOOD_GRADES gives score descending (2,2) and anything else gives hand-in time
            // ascending (4,1). None of these counts as default, so the else branch below sorts a
            // copy.
            if (presenter.getWorkType() == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()) {
                // 判卷单，按场景决定默认排序
                if (presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.POOR_GRADE) {
                    sortType = 2;
                    sortState = 1;
                } else if (presenter.getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.GOOD_GRADES) {
                    sortType = 2;
                    sortState = 2;
                } else {
                    sortType = 4;
                    sortState = 1;
                }
                studentNumState = 1;
            } else {
                //拿缓存的排序值
                String workId = presenter.getWorkId();
                long groupId = presenter.getGroupId();
                // The defaults are 0 for direction and column and 1 for student number, which are
                // the unsorted values.
                sortState = XHSPUtil.get(getSortStateKey(groupId, workId), 0);
                sortType = XHSPUtil.get(getSortTypeKey(groupId, workId), 0);
                studentNumState = XHSPUtil.get(getSortStudentNumKey(groupId, workId), 1);
            }

            // Stored values become the current ones, so later orientation changes and scene resets
            // start from them.
            mSortType = sortType;
            mSortState = sortState;
            mStudentNumberSortState = studentNumState;
            //默认排序：未设置排序，或学号升序
            boolean isDefaultSort = ((sortState == 0 && sortType == 0) || (sortType == 1 && studentNumState == 1));


            //数据是否都未提交 默认是 true，只在考试场景下检查
            boolean isAllUnSubmitData = true;
            // Only in the exam scene, a student counts as not submitted when hand-in time is 0 and
            // schedule is 0, 1 or 2, or when schedule is 4. Null entries are skipped, and the
            // first other student ends the scan with false. Outside the exam scene the flag stays
            // true but is only read in exam branches.
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                for (StudentWorkStatistic result : list) {
                    if (result == null) {
                        continue;
                    }
                    long handInTime = result.getHandInTime();
                    int schedule = result.getSchedule();
                    boolean isUnCompleted = handInTime == 0 && (schedule == 0 || schedule == 1 || schedule == 2);
                    if (isUnCompleted || schedule == 4) {
                        continue;
                    }
                    isAllUnSubmitData = false;
                    break;
                }
            }

            // Default means nothing stored (0,0) or student number ascending (type 1, state 1).
            // Example: stored type 1 with student number state 3 is not default, so the else
            // branch sorts the copy with StudentNumberComparator(3).
            if (isDefaultSort) {
                // A stored student-number-ascending choice is cleared. Non-exam scenes go back to
                // catch-up through onSceneChanged(true, ...), which resets every column and may
                // store its own sort. The 0,0 saved right after is written last, so it is what
                // stays stored.
                if (sortType == 1) {
                    if (mSceneStatus != StatisicsSceneStatusEnum.SCENE_EXAM) {
                        mSceneStatus = StatisicsSceneStatusEnum.SCENE_CATCH_UP;
                        onSceneChanged(true, mSceneStatus);
                    }
                    //直接保存默认排序
                    saveSortValue(mSceneStatus, 0, 0);
                }
                // Default order per scene, applied in place to the incoming list. Catch-up sorts
                // by hand-in time ascending and lights that icon. Conduct, proofreading and
                // revisal use their comparators with state 0 and leave the icons alone. Exam sorts
                // by student number state 3 when nobody submitted, otherwise by score descending
                // with the presenter's score state set to 2. Answer sheet falls to default and
                // keeps the incoming order.
                switch (mSceneStatus) {
                    //按交卷时间排序
                    case SCENE_CATCH_UP:
                        presenter.setSortHandInTimeState(1);
                        Collections.sort(list, new HandInTimeComparator(1));
                        setSortViewState(4);
                        break;
                    case SCENE_DISORDERLY_CONDUCT:
                        Collections.sort(list, new LearningAttitudeComparator(0));
                        break;
                    case SCENE_PROOFREADING:
                        Collections.sort(list, new CheckAttitudeComparator(0));
                        break;
                    case SCENE_REVISAL:
                        Collections.sort(list, new RevisionsNumComparator(0, mSceneStatus));
                        break;
                    //考试 全部未提交按学号排序，否则按分数排序
                    case SCENE_EXAM:
                        if (isAllUnSubmitData) {
                            Collections.sort(list, new StudentNumberComparator(3));
                        } else {
                            presenter.setSortScoreState(2);
                            Collections.sort(list, new ScoreComparator(2));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // In the exam scene with nobody submitted, the student number state is forced to
                // 3, so the list is ordered by number.
                if (isAllUnSubmitData && mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                    mStudentNumberSortState = 3;
                    studentNumState = 3;
                }
                // Sorting a copy keeps the incoming list in its original order. Type 1 reorders
                // only when the student number state is 3 or more.
                sortedList = sortType == 1
                        ? getStudentNumberSortData(new ArrayList<>(list), studentNumState)
                        : getSortData(new ArrayList<>(list), sortType, sortState);
                //ui 处理
                setSortViewState(sortType);
            }
        }
        AppMethodBeat.o(22517);
        return sortedList;
    }

    /**
     * Views can still be unbound when the presenter reports, so each setter checks its view first.
     */
    @Override
    public void setAvgScoreText(float avgScore) {
        AppMethodBeat.i(22519);
        if (tvAverage != null && presenter != null) {
            String avgScoreText = presenter.getAvgScoreText(avgScore);
            tvAverage.setText(avgScoreText);
        }
        AppMethodBeat.o(22519);
    }

    /**
     * TimeUtil.secToTime formats the average cost time for the cell.
     */
    @Override
    public void setAvgCostTimeText(long avgCostTime) {
        AppMethodBeat.i(22521);
        if (tvAvgUseTime != null) {
            tvAvgUseTime.setText(TimeUtil.secToTime(avgCostTime));
        }
        AppMethodBeat.o(22521);
    }

    /**
     * Prints the count as given; setWorkStatisticsData passes the adapter's unsubmitted count.
     */
    @Override
    public void setNotPaidText(int notPaidCount) {
        AppMethodBeat.i(22524);
        if (tvNotPaid != null) {
            tvNotPaid.setText(String.valueOf(notPaidCount));
        }
        AppMethodBeat.o(22524);
    }


    /**
     * The un-emend count is shown in tvNotFinished.
     */
    @Override
    public void setUnEmendNumText(int unEmendNum) {
        if (tvNotFinished != null) {
            tvNotFinished.setText(String.valueOf(unEmendNum));
        }
    }

    /**
     * Shown in tvDisorderlyConduct. A positive count is printed as is; zero shows '?' when the
     * flag is true and '0' when it is false. setWorkStatisticsData passes the all-not-corrected
     * flag, and initView passes true.
     */
    @Override
    public void setRandomDoNumText(boolean isAI, int random_do_num) {
        if (tvDisorderlyConduct != null) {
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

    /**
     * The duplicate count in tvPlagiarism follows the same rule: a positive count prints, and zero
     * gives '?' with the flag true and '0' with it false.
     */
    @Override
    public void setDuplicateNumText(boolean isAI, int duplicate_num) {
        if (tvPlagiarism != null) {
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

    /**
     * Rounded through NumberUtil's one-decimal helpers before display.
     */
    @Override
    public void setAvgWrongTopicText(float avgModifyWrongTopic) {
        if (tvAvgWrongTopic != null) {
            tvAvgWrongTopic.setText(NumberUtil.getFloatValue(NumberUtil.get1PointFloat(avgModifyWrongTopic)));
        }
    }

    /**
     * The average check score is shown in tvRandomCheckNum, rounded the same way.
     */
    @Override
    public void setAvgCheckScoreText(float avgCheckScore) {
        if (tvRandomCheckNum != null) {
            tvRandomCheckNum.setText(NumberUtil.getFloatValue(NumberUtil.get1PointFloat(avgCheckScore)));
        }
    }

    /**
     * The count goes to tvUnCorrectEmendNum. The revise icon next to it appears only while the
     * count is positive, and tapping that icon opens toSingleRevise.
     */
    @Override
    public void setUnCorrectEmendNumText(int random_num) {
        if (tvUnCorrectEmendNum != null) {
            tvUnCorrectEmendNum.setText(String.valueOf(random_num));
        }
        if(random_num > 0) {
            ivUnCorrectEmendNum.setVisibility(View.VISIBLE);
        } else {
            ivUnCorrectEmendNum.setVisibility(View.GONE);
        }
    }

    /**
     * Shown in tvDisorderlyProofreading. Here the flag works the other way: zero shows '?' when it
     * is false and '0' when it is true. setWorkStatisticsData passes the corrected-half flag.
     */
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

    /**
     * A count of zero or below shows '0'.
     */
    @Override
    public void setBeLateCount(int late_count) {
        if (tvBeLateCount != null) {
            if (late_count > 0) {
                tvBeLateCount.setText(String.valueOf(late_count));
            } else {
                tvBeLateCount.setText("0");
            }
        }
    }

    /**
     * Stops the pull-to-refresh spinner once the presenter has finished.
     */
    @Override
    public void onRefreshComplete() {
        if (srlRefresh != null) {
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showViewByState() {
        showViewByState(mViewState);
    }

    /**
     * Applies a view state, returning quietly before the views are bound. States 1 and 3 show the
     * list, and 2 and 4 show the empty view. Only state 1 shows the statistic row and table
     * header. Other values change nothing.
     */
    @Override
    public void showViewByState(int viewState) {
        if (srlRefresh == null || llEmptyView == null) {
            return;
        }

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
            // No data at all: the notice text changes and the action button is hidden.
            case 4:
                srlRefresh.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);

                if (mErrorDataViewHelper != null) {
                    mErrorDataViewHelper.setErrorNoticeText(R.string.work_statiistics_not_data_tips);
                    mErrorDataViewHelper.showActionBtn(false);
                }
                showTableHeaderView(false);
                break;
            // Empty, with an expediting button. Exam and exam-sheet work get the text without the
            // button.
            case 2:
                srlRefresh.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);

                if (mErrorDataViewHelper != null) {
                    mErrorDataViewHelper.setErrorNoticeText(R.string.work_statiistics_is_empty);
                    if(presenter.getWorkType() == WorkTypeEnum.WORK_OF_EXAM.getValue() ||
                            presenter.getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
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

    /**
     * Sets the scene title and layout. With isNeedReset, a copy of the adapter's original list
     * goes to the scene method, which may sort it, and the copy then replaces the displayed rows.
     * Without it, only the columns change and the current rows stay.
     */
    @Override
    public void showSceneStatus(boolean isNeedReset, StatisicsSceneStatusEnum sceneStatus) {
        if(tvSceneState == null || presenter == null || mAdapter == null) {
            return;
        }

        tvSceneState.setText(sceneStatus.getName());

        List<StudentWorkStatistic> dataList = null;
        // An empty or missing original list leaves dataList null. The scene methods then skip
        // sorting, and the adapter is only told to redraw.
        if(isNeedReset) {
            List<StudentWorkStatistic> originalList = mAdapter.getOrgWorkStatistics();
            if(!Utils.isListEmpty(originalList)) {
                dataList = new ArrayList<>(originalList);
            }
        }

        // INVISIBLE keeps the response column's space for holiday work, so the header keeps its
        // width.
        if (presenter.isHolidayWork()) {
            rlResponse.setVisibility(View.INVISIBLE);
        } else {
            rlResponse.setVisibility(View.VISIBLE);
        }

        switch (sceneStatus) {
            case SCENE_CATCH_UP:
                // While answer sheet emend is open, the catch-up scene uses the same layout as
                // SCENE_ANSWER_SHEET.
                if (presenter.isSheetEmendOpen()) {
                    setSceneAnswerSheetView(dataList);
                } else {
                    setSceneCatchUpView(sceneStatus, dataList);
                }
                break;
            // Reached for answer sheets with emend closed, and through the catch-up case while
            // emend is open.
            case SCENE_ANSWER_SHEET:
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

        // The adapter learns the scene before it gets the re-sorted rows, so they bind with the
        // new scene.
        mAdapter.setSceneStatus(sceneStatus);

        // Only a scene chosen anew replaces the rows; a false reset leaves the displayed list
        // untouched.
        if(isNeedReset) {
            if(!Utils.isListEmpty(dataList)) {
                mAdapter.setWorkStatistics(dataList);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The level column follows the presenter's ranking flag. Several scene methods call this, so a
     * scene that hid the column can show it again.
     */
    private void checkShowLevel() {
        llScoreLevel.setVisibility(presenter.getLevelWorkOpen() ? View.VISIBLE:View.GONE);
    }

    /**
     * Catch-up layout. Score, level and intersection columns show, and offline book work loses
     * revisions and corrections. Holiday work gains the late cells and drops the average for
     * true/false marking. Orientation decides the time and wrong-question columns, and AI work
     * hides more at the end. With a list, rows are sorted by hand-in time ascending and that
     * choice is stored.
     */
    private void setSceneCatchUpView(StatisicsSceneStatusEnum sceneStatus, List<StudentWorkStatistic> dataList) {
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();
        llIntersection.setVisibility(View.VISIBLE);

        if ((presenter.isWorkBook() || presenter.isNormalBook())
                && presenter.isOffline()) {
            llRevisions.setVisibility(View.GONE);
            llCorrections.setVisibility(View.GONE);
        } else {
            llRevisions.setVisibility(View.VISIBLE);
            llCorrections.setVisibility(View.VISIBLE);
        }

        if(presenter.isHolidayWork()) {
            llRevisions.setVisibility(View.GONE);
            // Holiday work shows the late cell and its count column and hides the revisions
            // column.
            viewNotFinishedLine.setVisibility(View.VISIBLE);
            llBeLate.setVisibility(View.VISIBLE);
            llBeLateCount.setVisibility(View.VISIBLE);
            viewBeLateLine.setVisibility(View.GONE);

            //如果是纯对错批改
            if (presenter.getScoreCorrection() == HolidayCorrectingMethodEnum.TRUE_OR_FALSE.getValue()) {
                // For the TRUE_OR_FALSE correcting method, the average cell and its divider are
                // hidden.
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

        // Catch-up lists the not-paid and not-finished cells with their reminder icons; the AI
        // check below may hide not-finished again.
        llNotPaid.setVisibility(View.VISIBLE);
        ivNotPaidReminding.setVisibility(View.VISIBLE);
        viewNotPaidLine.setVisibility(View.VISIBLE);
        llNotFinished.setVisibility(View.VISIBLE);
        ivNotFinishedReminding.setVisibility(View.VISIBLE);

        // 判断当前作业是横板or竖版
        if (presenter.getOrientationState() == 0) {
            // Orientation 0 keeps use time but drops correction method, wrong question and average
            // use time. Other orientations show wrong question, and show the time columns unless
            // the work is holiday work or an offline book.
            llUseTime.setVisibility(View.VISIBLE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
            llAvgUseTime.setVisibility(View.GONE);
            viewAvgUseTimeLine.setVisibility(View.GONE);
        } else {
            llWrongQuestion.setVisibility(View.VISIBLE);
            if (presenter.isHolidayWork()
                    || ((presenter.isWorkBook() || presenter.isNormalBook())
                    && presenter.isOffline())) {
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
        if (presenter.isAIWork()) {
            // Placed after the orientation block so it overrides it: AI work never shows use time,
            // revisions or not finished in this scene.
            llUseTime.setVisibility(View.GONE);
            llRevisions.setVisibility(View.GONE);
            llNotFinished.setVisibility(View.GONE);
        }

        // Columns and cells that belong to other scenes are hidden here in every case.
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

        if(dataList != null) {
            // Stored as type 4 with state 1, so a later data set reads it back, takes the
            // non-default branch and restores hand-in ascending for this scene.
            mSortType = 4;

            mSortState = 1;
            presenter.setSortHandInTimeState(mSortState);
            Collections.sort(dataList, new HandInTimeComparator(mSortState));
            setSortViewState(4);

            saveSortValue(sceneStatus, 4, mSortState);
        }
    }

    /**
     * Conduct layout. Offline book work keeps score and average but blanks most columns, using
     * INVISIBLE for learning attitude and corrections so their slots stay. Other work shows use
     * time, attitude, conduct and plagiarism cells. Rows are ordered by learning attitude with
     * state 0, and no header icon changes.
     */
    private void setSceneDisorderlyConductView(List<StudentWorkStatistic> dataList) {
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();
        llAverage.setVisibility(View.VISIBLE);

        if ((presenter.isWorkBook() || presenter.isNormalBook())
                && presenter.isOffline()) {
            llUseTime.setVisibility(View.GONE);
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
            // The plagiarism cell shows while its divider stays hidden.
            viewPlagiarismLine.setVisibility(View.GONE);
        }

        // 判断当前作业是横板or竖版
        if (presenter.getOrientationState() == 0) {
            // Orientation 0 hides intersection, correction method and wrong question. Other
            // orientations show them unless the book work is offline.
            llIntersection.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
        } else {
            if (presenter.isWorkBook() || presenter.isNormalBook()) {
                if (presenter.isOffline()) {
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

        // AI work loses the use-time column after the branches above have set it.
        if (presenter.isAIWork()) {
            llUseTime.setVisibility(View.GONE);
        }

        // Revision and check columns belong to other scenes and are hidden here.
        llRevisions.setVisibility(View.GONE);

        llCheckWrongScore.setVisibility(View.GONE);
        llCheckAttitude.setVisibility(View.GONE);
        llCheckRevision.setVisibility(View.GONE);

        // The not-paid and not-finished cells are hidden in this scene.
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

        // Ordered by learning attitude with state 0 on a fresh scene choice. The fragment's sort
        // fields and icons are left as they are.
        if(dataList != null) {
            Collections.sort(dataList, new LearningAttitudeComparator(0));
        }
    }


    /**
     * 校对场景界面调整
     */
    private void setSceneProofreading(List<StudentWorkStatistic> dataList) {
        // Proofreading layout. Three branches set the check columns: holiday work, offline book
        // work (mostly hidden or blank) and all other work (all shown). The average hides for
        // true/false holiday marking, orientation and work kind decide the time columns, and rows
        // are ordered by check attitude with state 0.
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();

        if (presenter.isHolidayWork()) {
            viewAverageLine.setVisibility(View.VISIBLE);
            llCheckWrongScore.setVisibility(View.VISIBLE);
            llDisorderlyProofreading.setVisibility(View.VISIBLE);
            // Holiday work hides the random-check cell but keeps its divider, and blanks the
            // corrections column.
            llRandomCheckNum.setVisibility(View.GONE);
            viewRandomCheckNumLine.setVisibility(View.VISIBLE);
            llCheckAttitude.setVisibility(View.VISIBLE);
            viewDisorderlyProofreadingLine.setVisibility(View.GONE);
            llCorrections.setVisibility(View.INVISIBLE);
        } else if (presenter.isWorkBook() || presenter.isNormalBook()) {
            if (presenter.isOffline()) {
                viewAverageLine.setVisibility(View.GONE);
                llCheckWrongScore.setVisibility(View.GONE);
                llDisorderlyProofreading.setVisibility(View.GONE);
                llRandomCheckNum.setVisibility(View.GONE);
                viewRandomCheckNumLine.setVisibility(View.GONE);
                // Offline book work blanks check attitude and corrections with INVISIBLE so their
                // header slots stay.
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

        // Holiday true/false marking hides the average and its divider; other holiday marking
        // keeps the divider set above.
        if (presenter.isHolidayWork()) {
            if (presenter.getScoreCorrection() == HolidayCorrectingMethodEnum.TRUE_OR_FALSE.getValue()) {
                //判断对错的批改方式没有平均分
                llAverage.setVisibility(View.GONE);
                viewAverageLine.setVisibility(View.GONE);
            } else {
                llAverage.setVisibility(View.VISIBLE);
            }
        } else {
            llAverage.setVisibility(View.VISIBLE);
        }

        // Orientation 0 drops the time, correction method and wrong question columns. Holiday and
        // offline book work drop them in any orientation.
        if (presenter.getOrientationState() == 0) {
            llUseTime.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
            llAvgUseTime.setVisibility(View.GONE);
            viewAvgUseTimeLine.setVisibility(View.GONE);
        } else if (presenter.isHolidayWork()
                || ((presenter.isWorkBook() || presenter.isNormalBook())
                && presenter.isOffline())) {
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
        // Columns specific to other scenes are hidden whatever the work kind.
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
        // Ordered by check attitude with state 0 when the scene was chosen anew.
        if (dataList != null) {
            Collections.sort(dataList, new CheckAttitudeComparator(0));
        }
    }

    /**
     * 改错场景界面调整
     */
    private void setSceneRevisalView(StatisicsSceneStatusEnum sceneStatus, List<StudentWorkStatistic> dataList) {
        // Revisal layout. Holiday, offline book and other work each set the not-finished,
        // un-corrected-emend, revisions and check columns. Wrong question and average wrong topic
        // always show, and score and average always hide. Open sheet emend hides check revision,
        // corrections, correction method and un-corrected emend. Rows are ordered by revisions
        // with state 0 for this scene.
        if (presenter.isHolidayWork()) {
            llNotFinished.setVisibility(View.VISIBLE);
            ivNotFinishedReminding.setVisibility(View.VISIBLE);
            viewNotFinishedLine.setVisibility(View.GONE);
            llUnCorrectEmendNum.setVisibility(View.GONE);//未改错题数
            viewUnCorrectEmendNumLine.setVisibility(View.GONE);
            viewAvgWrongTopicLine.setVisibility(View.VISIBLE);
            llRevisions.setVisibility(View.VISIBLE);
            // Holiday work blanks check revision and corrections but keeps their slots.
            llCheckRevision.setVisibility(View.INVISIBLE);
            llCorrections.setVisibility(View.INVISIBLE);
        } else if (presenter.isWorkBook() || presenter.isNormalBook()) {
            if (presenter.isOffline()) {
                llNotFinished.setVisibility(View.GONE);
                ivNotFinishedReminding.setVisibility(View.GONE);
                viewNotFinishedLine.setVisibility(View.GONE);
                llUnCorrectEmendNum.setVisibility(View.GONE);//未改错题数
                viewUnCorrectEmendNumLine.setVisibility(View.GONE);
                viewAvgWrongTopicLine.setVisibility(View.GONE);
                // Offline book work blanks revisions, check revision and corrections with
                // INVISIBLE, so the header keeps their slots.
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

        // Shown in every work kind, whatever the branch above chose.
        llWrongQuestion.setVisibility(View.VISIBLE);//错题数
        llAvgWrongTopic.setVisibility(View.VISIBLE);//平均错题数

        // In orientation 0 the time, correction method and intersection columns are hidden.
        if (presenter.getOrientationState() == 0) {
            llUseTime.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llIntersection.setVisibility(View.GONE);
            llAvgUseTime.setVisibility(View.GONE);
            viewAvgUseTimeLine.setVisibility(View.GONE);
        } else {
            // Intersection shows in any orientation other than 0. The time and correction method
            // columns still depend on the work kind.
            llIntersection.setVisibility(View.VISIBLE);
            if (presenter.isHolidayWork()
                    || ((presenter.isWorkBook() || presenter.isNormalBook())
                    && presenter.isOffline())) {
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
        // Level hides here even when ranking is on, because this scene does not call
        // checkShowLevel.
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

        // Applied last so it overrides the branch results above.
        if (presenter.isSheetEmendOpen()) {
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
        // Answer-sheet layout, also used by catch-up while sheet emend is open. Score, wrong
        // question, intersection, average and average wrong topic show; time and correction
        // columns hide. With a list, rows go to score ascending and the icon follows. Unlike
        // catch-up, the choice is not stored.
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();
        llWrongQuestion.setVisibility(View.VISIBLE);
        llIntersection.setVisibility(View.VISIBLE);

        llAverage.setVisibility(View.VISIBLE);
        viewAverageLine.setVisibility(View.VISIBLE);

        llAvgWrongTopic.setVisibility(View.VISIBLE);
        viewAvgWrongTopicLine.setVisibility(View.VISIBLE);

        // The not-paid cell shows here without its divider.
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

        // Sheet emend adds the not-finished cell and its reminder.
        if (presenter.isSheetEmendOpen()) {
            //未完成率
            llNotFinished.setVisibility(View.VISIBLE);
            ivNotFinishedReminding.setVisibility(View.VISIBLE);
        }
        if (dataList != null) {
            // Keeps the fragment fields and the presenter's score state in step with the order
            // applied two lines below.
            mSortType = 2;
            mSortState = 1;
            presenter.setSortScoreState(mSortState);
            Collections.sort(dataList, new ScoreComparator(1));
            setSortViewState(2);
        }
    }

    /**
     * 考试场景界面调整
     */
    private void setSceneExamView(List<StudentWorkStatistic> dataList) {
        // Exam layout: score, rank of school, average and pass rate show. Exam-sheet work shows
        // wrong question and average wrong topic and hides revisions and not finished; plain exam
        // work does the reverse. With a list, rows go to score ascending and the score icon
        // follows, but the choice is not stored.
        llScore.setVisibility(View.VISIBLE);
        checkShowLevel();
        // This is the only place that sets the rank column visible. Tapping it sorts only after
        // school correction.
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
        // Exam sheets hide the not-finished reminder along with the cell.
        if (presenter.getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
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
        // Time, intersection and all check or conduct columns are hidden for exams.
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
        if (dataList != null) {
            mSortType = 2;
            mSortState = 1;
            presenter.setSortScoreState(mSortState);
            Collections.sort(dataList, new ScoreComparator(1));
            setSortViewState(2);
        }
    }

    /**
     * The statistic row and the table header always appear and disappear together.
     */
    @Override
    public void showTableHeaderView(boolean show) {
        if (llStatisticView != null) {
            llStatisticView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (llTableHeader != null) {
            llTableHeader.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Values 1 to 4; 3 and 4 reorder by student number, while 1 and 2 keep the incoming order.
     */
    @Override
    public int getStudentNumberSortState() {
        return mStudentNumberSortState;
    }

    /**
     * Stores a student number state and reorders for it. States 3 and 4 sort a copy of the
     * original rows with StudentNumberComparator; states 1 and 2 keep the current rows and only
     * redraw them. The header icon is not changed here; the no-argument overload draws it.
     */
    @Override
    public void updateViewStudentNumberState(int index) {
        if (mAdapter == null) return;
        mStudentNumberSortState = index;
        mAdapter.setStudentNumberSortState(getStudentNumberSortState());
        if (getStudentNumberSortState() >= 3) {
            //排序
            List<StudentWorkStatistic> mOrgWorkStatistics = mAdapter.getOrgWorkStatistics();
            // Nothing to reorder; the state and the adapter flag have already been updated.
            if (Utils.isListEmpty(mOrgWorkStatistics)) {
                return;
            }
            List<StudentWorkStatistic> resultList = new ArrayList<>(mOrgWorkStatistics);
            Collections.sort(resultList, new StudentNumberComparator(getStudentNumberSortState()));
            mAdapter.setWorkStatistics(resultList);
            return;
        }
        if (!Utils.isListEmpty(mAdapter.getList())) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Used by getDefaultSortData for stored type 1. It records the state and sorts the given list
     * in place only for states 3 and 4; states 1 and 2 return it in the incoming order. An empty
     * or null list comes back untouched, without recording the state.
     */
    @Override
    public List<StudentWorkStatistic> getStudentNumberSortData(List<StudentWorkStatistic> workStatistics,int sortState){
        AppMethodBeat.i(22550);
        if(Utils.isListEmpty(workStatistics)){
            AppMethodBeat.o(22550); return workStatistics;
        }
        mStudentNumberSortState = sortState;
        if(getStudentNumberSortState()>= 3){
            Collections.sort(workStatistics, new StudentNumberComparator(getStudentNumberSortState()));
        }
        if(mAdapter != null)
            mAdapter.setStudentNumberSortState(getStudentNumberSortState());
        AppMethodBeat.o(22550); return workStatistics;
    }

    /**
     * Re-sorts the displayed rows for one column. Type and state are recorded first, even when the
     * method then returns. Types 0 and 1 are left to the student number path, and a missing
     * adapter or an empty original list leaves the rows as they are.
     */
    @Override
    public void setSortDataType(int type,int state){
        AppMethodBeat.i(22551);
        mSortType = type;
        mSortState = state;
        if(type == 0 || type == 1){
            AppMethodBeat.o(22551); return;
        }

        if(mAdapter == null){
            AppMethodBeat.o(22551); return;
        }
        List<StudentWorkStatistic> orgData = mAdapter.getOrgWorkStatistics();
        if(Utils.isListEmpty(orgData)){
            AppMethodBeat.o(22551); return;
        }
        // Works on a copy, so the adapter's original list keeps its order for later sorts.
        List<StudentWorkStatistic> list = getSortData(new ArrayList<>(orgData),type,state);
        mAdapter.setWorkStatistics(list);
        AppMethodBeat.o(22551);
    }

    /**
     * Sorts the given list in place for one column. It writes that column's state to the presenter
     * first, so the getter and the icon agree with the order. Types 0 and 1, a missing adapter or
     * an empty list return the list untouched. A type with no case leaves it unsorted.
     */
    @Override
    public List<StudentWorkStatistic> getSortData(List<StudentWorkStatistic> workStatistics, int type, int state) {
        AppMethodBeat.i(22554);
        mSortType = type;
        mSortState = state;
        if(type == 0 || type == 1){
            AppMethodBeat.o(22554); return workStatistics;
        }

        if(mAdapter == null){
            AppMethodBeat.o(22554); return workStatistics;
        }
        if(Utils.isListEmpty(workStatistics)){
            AppMethodBeat.o(22554); return workStatistics;
        }
        switch (type){
            case 2:
                // Example: type 2 with state 2 stores score state 2 and sorts with
                // ScoreComparator(2), the descending state.
                presenter.setSortScoreState(state);
                Collections.sort(workStatistics, new ScoreComparator(state));
                break;
            case 3:
                presenter.setSortCostTimeState(state);
                Collections.sort(workStatistics, new CostTimeComparator(state));
                break;
            case 4:
                presenter.setSortHandInTimeState(state);
                Collections.sort(workStatistics, new HandInTimeComparator(state));
                break;
            case 5:
                presenter.setSortWrongNumState(state);
                Collections.sort(workStatistics, new WrongNumComparator(state));
                break;
            case 6:
                presenter.setSortRevisionsNumState(state);
                // The revisions comparator also receives the current scene.
                Collections.sort(workStatistics, new RevisionsNumComparator(state
                 ,mSceneStatus));
                break;
            case 7:
                presenter.setSortCorrectionsState(state);
                Collections.sort(workStatistics, new CorrectionsComparator(state));
                break;
            case 8:
                presenter.setSortLearnAttitudeState(state);
                Collections.sort(workStatistics, new LearningAttitudeComparator(state));
                break;
            case 9:
                presenter.setSortCheckWrongScoreState(state);
                Collections.sort(workStatistics, new CheckWrongScoreComparator(state));
                break;
            case 10:
                presenter.setSortCheckAttitudeState(state);
                Collections.sort(workStatistics, new CheckAttitudeComparator(state));
                break;
            case 11:
                presenter.setSortCheckRevisionState(state);
                Collections.sort(workStatistics, new CheckRevisionComparator(state));
                break;
            case 12:
                presenter.setSortRankOfSchoolState(state);
                // The rank comparator also receives the school correct state.
                Collections.sort(workStatistics,
                        new RankOfSchoolComparator(state,presenter.getSchoolCorrectState()));
                break;
            case 19:
                presenter.setSortNameState(state);
                Collections.sort(workStatistics, new StudentNameComparator(state));
                break;
            case 18:
                presenter.setSortBeLateState(state);
                Collections.sort(workStatistics,new BeLateComparator(state));
                break;
        }
        AppMethodBeat.o(22554); return workStatistics;
    }

    /**
     * Swipe action on a row. Fast double taps are dropped, and the row's entity is fetched by
     * position. Then the tapped button decides: clear asks before deleting the student's work,
     * attitude opens the attitude popup, and redo picks a dialog from the kind of work stored
     * locally under this work id.
     */
    @Override
    public void onSwipItemClick(int position, View view, SwipItemLayout swipItemLayout) {
        AppMethodBeat.i(22555);
        if(mAdapter == null){
            AppMethodBeat.o(22555); return;
        }
        if (OnClickHelper.isFastDoubleClick()) {
            AppMethodBeat.o(22555); return;
        }
        WorkStatisticsItemEntity entity = (WorkStatisticsItemEntity) mAdapter.getItem(position);
        if (entity == null) {
            AppMethodBeat.o(22555); return;
        }
        StudentWorkStatistic statistic = entity.getStudentWorkStatistic();
        switch (view.getId()) {
            case R.id.tvClear:
            case R.id.tvUnClear: {
                // Clear and un-clear share one confirmation. On confirm the swipe row closes and
                // the presenter deletes by user id. Both buttons set customDialog back to null.
                customDialog = CommonUtil.showNoTitleTipDialog(getActivity(), R.string.clear_tips,
                        R.string.clear, R.color.red_f83f40, R.string.cancel,
                        R.color.gray, new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                AppMethodBeat.i(22194);
                                if (swipItemLayout != null)
                                    swipItemLayout.close();
                                if (presenter != null && statistic != null) {
                                    presenter.deleteWork(statistic.getUserId());
                                }
                                customDialog = null;
                                AppMethodBeat.o(22194);
                            }

                            @Override
                            public void onClickCancel() {
                                customDialog = null;
                            }
                        });
                break;
            }
            // The swipe row is kept so onClickAttitude can close it after a choice.
            // showAttitudePopu returns without a popup outside the conduct and proofreading
            // scenes.
            case R.id.tvAttitude:
                mSilSwipItem = swipItemLayout;
                if(statistic != null)
                    showAttitudePopu(statistic.getUserId(),view);
                break;
            case R.id.tvRedo: {
                // The work row comes from the local database; when it is missing, the redo tap
                // does nothing.
                HomeWorkListBean workListBean = DBUtil.getHomeWorkListBeanService()
                        .query(presenter.getWorkId());
                if(workListBean == null){
                    AppMethodBeat.o(22555); return;
                }
                // Exam redo uses a check dialog preset from the MMKV key key_batch_redo_disorder,
                // default true. Confirm stores the choice and sends this one user id with mode 1
                // when checked and 2 when not. The swipe row is left open on this path.
                if (workListBean.isExam() || workListBean.isExamSheet()) {
                    List<Long> userIds = new ArrayList<>();
                    if (statistic != null) {
                        userIds.add(statistic.getUserId());

                        boolean isDisorder = MMKVManager.getBoolean("key_batch_redo_disorder", true);
                        int type = BaseCustomDialog.DialogShowType.HIDE_TITLE;
                        CommonUtil.showTipCheckDialog(getActivity(), R.string.redo_tip_one, R.color.black_dark
                                , R.string.redo_tip_two, R.color.color_f85a40, R.string.redo_tip_three
                                , R.color.color_a3a3a3, type, isDisorder, new BaseCustomDialog.DialogCommonListener() {
                                    @Override
                                    public void onClickConfirm(boolean check) {
                                        AppMethodBeat.i(22052);
                                        MMKVManager.put("key_batch_redo_disorder", check);
                                        if (presenter != null) {
                                            presenter.redoExamWork(userIds, check ? 1 : 2);
                                        }
                                        AppMethodBeat.o(22052);
                                    }
                                });
                    }
                    // Exam work ends here, so the sheet and regular branches below never run for
                    // it.
                    AppMethodBeat.o(22555);
                    return;
                }

                // Sheet work redoes at once, with no dialog and the disorder flag false.
                if(workListBean.isSheetWork()){
                    if(swipItemLayout != null)
                        swipItemLayout.close();
                    if(null != presenter && null != statistic) {
                        presenter.redoWork(statistic.getUserId(), false);
                    }
                    AppMethodBeat.o(22555); return;
                }

                //常规作业
                boolean isDisorder = ConstConfigHelper.getValue(Constants.IS_OPEN_DISORDER_ONE_KEY,true);
                // Regular work: the checkbox starts from the IS_OPEN_DISORDER_ONE_KEY config
                // value, default true. The choice is written back before the presenter redoes the
                // work with it.
                customDialog = CommonUtil.showNoTitleTipWithCheckDialog(getActivity()
                        ,R.string.redo_tips, R.string.redo_is_open_disorder, isDisorder,
                        new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm(boolean check) {
                                AppMethodBeat.i(22158);
                                ConstConfigHelper.putValue(Constants.IS_OPEN_DISORDER_ONE_KEY,check);
                                if(swipItemLayout != null)
                                    swipItemLayout.close();
                                if(null != presenter && null != statistic) {
                                    presenter.redoWork(statistic.getUserId(), check);
                                }
                                customDialog = null;
                                AppMethodBeat.o(22158);
                            }
                        });
                break;
            }
        }
        AppMethodBeat.o(22555);
    }

    /**
     * Tap on part of a row. Fast double taps are dropped with a tip. The view id then picks the
     * action: exam absence info, expanding the unsubmitted rows, sending one student a message,
     * help toasts, or opening that student's correction or revision screen.
     */
    @Override
    public void onClickItem(int position, View view) {
        AppMethodBeat.i(22556);
        if(mAdapter == null){
            AppMethodBeat.o(22556); return;
        }
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            AppMethodBeat.o(22556); return;
        }
        WorkStatisticsItemEntity entity = (WorkStatisticsItemEntity) mAdapter.getItem(position);
        if (entity == null) {
            AppMethodBeat.o(22556); return;
        }
        StudentWorkStatistic statistic = entity.getStudentWorkStatistic();
        switch (view.getId()) {
            case R.id.llUnItem: { // 未提交：非考试作业提示未上交，考试作业弹出缺考或未上交的异常提示
                if (statistic == null) {
                    break;
                }
                // Non-exam work only gets a toast. Redo rows in exam work get nothing. Other exam
                // rows open a dialog that tells absence apart from a failed hand-in.
                if (presenter.getWorkType() != WorkTypeEnum.WORK_OF_EXAM.getValue()
                        && presenter.getWorkType() != WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                    // 不是考试，直接提示未上交
                    ToastHelper.showShort("该学生未上交");
                    break;
                }

                if(statistic.isRedo()) {
                    break;
                }

                String title;
                String tip;
                // Absent students and failed hand-ins get different titles and tips in the same
                // dialog.
                if(statistic.isExamAbsent()) {
                    title = "缺考：学生从始至终都没有进入本场考试";
                    tip = "缺考学生不纳入数据统计，不影响平均成绩";
                } else {
                    title = "未上交：学生进入过考试，但最终由于网络等原因导致上交失败";
                    tip = "考试结束无法继续答题，学生联网后可重新上交";
                }
                ExamExceptionTipDialog.Companion.newInstance(title,tip).show(getFragmentManager());
                break;
            }
            // Any part of the unsubmitted header row toggles that section.
            case R.id.llUnsubmitExpan:
            case R.id.tvUnsubmitCount:
            case R.id.rlUnsubmitItem:
            case R.id.ivArrow:{ //切换未上交学生列表的显示
                showUnsubmitCountData();
                break;
            }
            // Messages one student. Any previous message dialog is closed first, then a new one
            // opens with the student's id and name and the work name.
            case R.id.ivResponse:
            case R.id.ivUnResponse:
            case R.id.rlResponse:
            case R.id.rlUnResponse:
                if(statistic == null || presenter == null){
                    AppMethodBeat.o(22556); return;
                }
                hideSentResponseMsgDialog();
                mSentResponseMsgDialog = SentResponseMsgDialog.sentResponseMsg(getActivity(),statistic.getUserId()
                        ,statistic.getUserName(),presenter.getWorkName(),null);
                break;
            case R.id.ivUseTimeHelp: // 答题时长说明
                showToast(getString(R.string.time_is_short_tips));
                break;
            // The score and level cells explain themselves with a toast only when
            // isNoProofreadWork returns 0.
            case R.id.llScoreLevel: {
                int noProofreadState = presenter.isNoProofreadWork();
                if(noProofreadState == 0){
                    showToast(getString(R.string.self_rating_level_tips));
                }
                break;
            }
            case R.id.llScore: {
                int noProofreadState = presenter.isNoProofreadWork();
                if(noProofreadState == 0){
                    showToast(getString(R.string.self_rating_tips));
                }
                break;
            }
            // Corrections, check revision and revision taps all go through toCorrections, which
            // returns at once when the row has no statistic.
            case R.id.ivCorrections:
            case R.id.llCheckRevision:
            case R.id.tvRevisions:
            case R.id.ivRevise:
                toCorrections(statistic);
                break;
        }
        AppMethodBeat.o(22556);
    }

    /**
     * 显示未上交的学生列表信息
     */
    private void showUnsubmitCountData() {
        AppMethodBeat.i(22557);
        if(mAdapter != null){
            // Toggles the unsubmitted section. When rows were added, the list scrolls to the first
            // new one. Example: 20 rows before and 26 after scrolls to position 20.
            int oldCount = mAdapter.getDataSize();
            mAdapter.setUnsubmitViewState();
            int newCount = mAdapter.getDataSize();
            if(newCount > oldCount){
                srlvList.scrollToPosition(oldCount);
            }
        }
        AppMethodBeat.o(22557);
    }

    /**
     * 滚动到未上交的学生列表位置
     */
    private void scrollToUnsubmitView() {
        AppMethodBeat.i(22558);
        if(mAdapter != null){
            // Submitted rows come first, so their count is the position of the first unsubmitted
            // row. The scroll happens only when rows exist beyond it. Example: 18 submitted of 22
            // scrolls to position 18.
            int pos = mAdapter.getSubmitItemCount();
            int dataSize = mAdapter.getDataSize();
            int submitCount = mAdapter.getSubmitItemCount();
            if(dataSize > submitCount){
                srlvList.scrollToPosition(pos);
            }
        }
        AppMethodBeat.o(22558);
    }

    /**
     * Sends back for redo the submitted students with schedule 6 whose learning attitude is one of
     * the random or duplicate values, confirmed or not. The presenter is called even when no
     * student matches.
     */
    private void batchRedoWork(){
        AppMethodBeat.i(22559);
        if(mAdapter == null ||  null == presenter){
            AppMethodBeat.o(22559); return;
        }
        List<StudentWorkStatistic> statisticList = mAdapter.getSubmitWorkStu();
        if(Utils.isListEmpty(statisticList)){
            AppMethodBeat.o(22559); return;
        }
        List<Long> userIds = new ArrayList<>();
        for (StudentWorkStatistic statistic:statisticList) {
            if (statistic.getSchedule() == 6) {
                int learnAttitudeNo = statistic.getLearnAttitudeNo(); // 只收集学习态度满足重做条件的学生
                if (learnAttitudeNo == LearnAttitudeEnum.LEARNATTITUDE_RANDOM.getValue()
                        || learnAttitudeNo == LearnAttitudeEnum.LEARNATTITUDE_CONFIRM_RANDOM.getValue()
                        || learnAttitudeNo == LearnAttitudeEnum.LEARNATTITUDE_DUPLICATE.getValue()
                        || learnAttitudeNo == LearnAttitudeEnum.LEARNATTITUDE_CONFIRM_DUPLICATE.getValue()) {
                    userIds.add(statistic.getUserId());
                }
            }
        }
        presenter.batchRedoWork(userIds);
        AppMethodBeat.o(22559);
    }

    /**
     * Opens the all-students correct-and-revise screen only when the work has emend topics. The
     * route depends on whether the work version uses the new work view.
     */
    private void toCorrectRevise(){
        AppMethodBeat.i(22560);
        if(mAdapter == null){
            AppMethodBeat.o(22560);
            return;
        }
        List<StudentWorkStatistic> statisticList = mAdapter.getSubmitWorkStu();
        if(Utils.isListEmpty(statisticList)){
            AppMethodBeat.o(22560); return;
        }
        HomeWorkListBean workListBean = DBUtil.getHomeWorkListBeanService()
                .query(presenter.getWorkId());
        if(workListBean == null){
            ToastHelper.showShort("缺少作业信息");
            AppMethodBeat.o(22560); return;
        }
        if(workListBean.getEmendNum() > 0){
            // New-view versions pass the version and the emend flag; older ones pass the
            // correct-emend and emend counts instead.
            if (WorkVersionUtil.Companion.useWorkViewOfNew(workListBean.getWorkVersion())) {
                RouteManager.toAllCorrectRevise(getContext(),workListBean.getWorkId(),workListBean.isExam()
                        ,workListBean.getWorkVersion(),workListBean.getNewCorrectEmendVersionFlag());
            } else {
                RouteManager.toTotalRevise(getContext(), workListBean.getWorkId(), workListBean.getCorrectEmendNum(),workListBean.getEmendNum());//批改总修改
            }
        }
        AppMethodBeat.o(22560);
    }


    /**
     * 跳转到单人订正
     */
    private void toCorrections(StudentWorkStatistic ssc) {
        // Routes a tapped student. AI work opens the AI detail screen. Otherwise the text
        // adaptation flag is set from the work version, and the work type and correction counts
        // choose between sheet correction, single correction and single revision.
        if (ssc == null){
            return;
        }

        if (presenter.isAIWork()){
            int index = 0;
            // 订正单人
            List<StudentWorkStatistic> statisticWrapper = mAdapter.getSubmitWorkStu();
            if (!Utils.isListEmpty(statisticWrapper)){
                // indexOf returns -1 when the student is not among the submitted rows. With an
                // empty list the index stays 0.
                index = statisticWrapper.indexOf(ssc);
            }

            // The submitted list is handed over through StaticData; the route call itself carries
            // only the work name and the index.
            StaticData.setData(statisticWrapper);

            RouteManager.toAIWorkDetailAct(
                    getContext(),
                    presenter.getWorkName(),
                    index);
            return;
        }

        // Work versions that support pad mixing switch text adaptation to the new mode, and all
        // others switch it off, so the flag is set on every tap.
        if (WorkVersionUtil.Companion.supportWorkVersionOfPadMixing(
                presenter.getWorkVersion())){
            TextViewAdaptationUtil.setIsNewVersion(true);
        }else {
            TextViewAdaptationUtil.setIsNewVersion(false);
        }

        // 答题卡、试卷类作业走答题卡单人批阅
        if (presenter.getWorkType() == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()
            || presenter.getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()){
            // Answer sheets and exam sheets use the sheet correction screen whatever the
            // correction counts.
            toSheetSingleCorrect(ssc);
        }else if (!ssc.isCorrected()){
            // 未订正：无论是否有纠错，都进行订正
            toSingleCorrect(ssc);
        }else {
            // 已批阅
            if (ssc.getEmendTopicNum() > 0) { // 有纠错
                // For corrected work only the outstanding emend count matters: above 0 opens
                // revision, otherwise single correction. Example: 3 emend topics with 0
                // outstanding opens correction; 0 emend topics with 2 outstanding opens revision.
                if (ssc.getHaveEmendTopicNum() > 0){ // 纠错未订正
                    // 纠错未订正题目数 > 0 , 则跳转到纠错界面
                    toSingleRevise(ssc);
                }else { // 纠错已订正
                    toSingleCorrect(ssc);
                }
            }else{ // 无纠错
                if (ssc.getHaveEmendTopicNum() > 0){ // 纠错未订正
                    // 纠错未订正题目数 > 0 , 则跳转到纠错界面
                    toSingleRevise(ssc);
                }else if(ssc.getEmendTopicCorrectNum() > 0){ // 纠错已订正
                    toSingleCorrect(ssc);
                }else{ // 无纠错
                    // 那应该就是单人订正 ...
                    toSingleCorrect(ssc);
                }
            }
        }
    }

    /**
     * 判断是否是暑假作业的批阅、纠错，判断规则：
     * 是暑假作业？{@link WorkStatisticsFragmentPresenter#isHolidayWork()}
     *  -- 纠错？{@link #mSceneStatus} == {@link StatisicsSceneStatusEnum#SCENE_REVISAL} 且已批阅
     *  -- 否则为订正
     * 仅全卷扫描模式会跳转并返回 true
     */
    private boolean toHolidayWorkCorrectOrRevise(StudentWorkStatistic ssc){
        // Example: holiday work in the revisal scene, already corrected, with full-roll photos,
        // opens full-roll revision and returns true. The same work in catch-up opens full-roll
        // correction. Any other photo mode returns false, and the caller continues with the
        // regular routes.
        if (presenter.isHolidayWork()){ // 是暑假作业
            // 可能是订正或是纠错，需要判定
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_REVISAL // 是纠错
                && ssc.isCorrected()){ // 如果已经订正才可能进入纠错
                // 推送进入暑假作业纠错
                if (presenter.getPhotoType()
                        == HolidayWorkPhotoModeEnum.FULL_ROLL.getValue()){
                    // 全卷扫描
                    toHolidayWorkFullRollRevise(ssc);
                    return true;
                }
            }else {
                // 推送进入暑假作业订正
                if (presenter.getPhotoType()
                        == HolidayWorkPhotoModeEnum.FULL_ROLL.getValue()){
                    // 全卷扫描
                    toHolidayWorkFullRollCorrect(ssc);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 跳转到纠错界面
     */
    private void toSingleRevise() {
        // Opens revision for the first submitted student, in display order, who still has
        // outstanding emend topics, and passes the ids of all such students. The
        // ivUnCorrectEmendNum icon calls it. Holiday full-roll work is diverted for that first
        // student.
        if (mAdapter == null) {
            return;
        }

        List<Long> revise = new ArrayList<>();

        StudentWorkStatistic first = null;
        int valid = 0;
        List<StudentWorkStatistic> data = mAdapter.getSubmitWorkStu();
        if (data == null) {
            return;
        }
        for (StudentWorkStatistic ssc : data) {
            if (ssc.getHaveEmendTopicNum() > 0) {
                // Only the first match is remembered as the student to open, but every match adds
                // its id.
                if (valid == 0) {
                    first = ssc;
                }
                revise.add(ssc.getId());
                valid++;
            }
        }

        if (first == null) {
            return;
        }

        if (toHolidayWorkCorrectOrRevise(first)){
            return;
        }

        HomeWorkListBean homeWork = DBUtil.getHomeWorkListBeanService().query(
                first.getWorkId());
        if (homeWork == null) {
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        // New-view versions receive all submitted ids and the revise ids; older ones get only the
        // revise ids, with mode 4.
        if (WorkVersionUtil.Companion.useWorkViewOfNew(homeWork.getWorkVersion())){
            RouteManager.toSinglePersonCorrectRevise(
                    getContext(),
                    getStudentWorkStatisticIdsBySubmitted(),
                    revise,
                    first.getId(),
                    homeWork.isExam(),
                    presenter.isHasApplicantTeacher(),
                    homeWork.getWorkVersion(),
                    homeWork.getNewCorrectEmendVersionFlag()
            );
        }else {
            RouteManager.toSingleProcess(getContext(), revise,
                    first.getId(),
                    4, false);
        }
    }
    /**
     * 跳转到单人纠错界面
     */
    private void toSingleRevise(StudentWorkStatistic ssc) {

        // Revision for one tapped student. Holiday full-roll work is diverted first.
        if (toHolidayWorkCorrectOrRevise(ssc)){
            return;
        }

        HomeWorkListBean homeWork = DBUtil.getHomeWorkListBeanService()
                .query(ssc.getWorkId());

        if (homeWork == null) {
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        // True when no emend topic is outstanding. The old route's flag is true only when nothing
        // is outstanding and at least one emend topic was corrected: 0 outstanding with 3
        // corrected gives true, and 1 outstanding gives false.
        boolean hasCorrected = ssc.getHaveEmendTopicNum() == 0;
        // The new route gets the revise ids of all online submitted students with any emend count.
        if (WorkVersionUtil.Companion.useWorkViewOfNew(homeWork.getWorkVersion())){
            List<Long> correctOrRevise = getStudentWorkStatisticIdsByRevised();
            RouteManager.toSinglePersonCorrectRevise(
                    getContext(),
                    getStudentWorkStatisticIdsBySubmitted(),
                    correctOrRevise,
                    ssc.getId(),
                    homeWork.isExam(),
                    presenter.isHasApplicantTeacher(),
                    homeWork.getWorkVersion(),
                    homeWork.getNewCorrectEmendVersionFlag()
            );
        }else {
            RouteManager.toSingleProcess(getContext(),
                    getStudentWorkStatisticIdsBySubmitted(),
                    ssc.getId(),
                    4,
                    (hasCorrected && ssc.getEmendTopicCorrectNum() > 0) // 有订正，且订正环节已完成
            );
        }
    }
    /**
     * 单人批阅
     */
    private void toSheetSingleCorrect(StudentWorkStatistic ssc){
        // Sheet correction for one student. An unsubmitted student only gets a toast. Otherwise
        // the sheet screen opens with the user ids, not statistic ids, of every submitted row,
        // offline ones included.
        if (mAdapter == null)
            return;

        if (ssc.getHandInTime() == 0){ // 未提交
            ToastHelper.showShort(ssc.getUserName() + "未做题或未提交");
            return;
        }


        HomeWorkListBean homeWork = (HomeWorkListBean) DBUtil
                .getHomeWorkListBeanService().query(
                        ssc.getWorkId());
        if (homeWork == null){
            ToastHelper.showShort("缺少作业信息");
            return;
        }


        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return;
        }

        ArrayList<Long> stuIds = new ArrayList<>();
        for (StudentWorkStatistic wa : dataBySubmitted) {
            // Hand-in time 0 marks an unsubmitted row; only the others are passed on.
            if (wa.getHandInTime() != 0L) {// 即已经提交了作业
                stuIds.add(Long.valueOf(wa.getUserId()));
            }
        }
        // 去订正
        RouteManager.toSheetSinglePersonCorrectAct(
                requireContext(),
                homeWork.getWorkId(),
                ssc.getUserId(),
                stuIds,
                homeWork.getWorkVersion());
    }


    /**
     * 订正
     */
    private void toSingleCorrect(StudentWorkStatistic ssc) {

        // Holiday full-roll work is diverted first. After that, an unsubmitted student only gets a
        // toast.
        if (toHolidayWorkCorrectOrRevise(ssc)){
            return;
        }


        if (ssc.getHandInTime() == 0) { // 未提交
            ToastHelper.showShort(ssc.getUserName() + "未做题或未提交");
            return;
        }

        HomeWorkListBean homeWork = (HomeWorkListBean) DBUtil
                .getHomeWorkListBeanService().query(
                        ssc.getWorkId());
        if (homeWork == null){
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        // Statistic ids of online submitted students; the helper leaves offline students out.
        List<Long> studentWorkStatisticIds = getStudentWorkStatisticIdsBySubmitted();
        if (WorkVersionUtil.Companion.useWorkViewOfNew(homeWork.getWorkVersion())){
            List<Long> correctOrRevise = getStudentWorkStatisticIdsByRevised();

            // An offline student is not in those lists, so both are narrowed to this student
            // alone. The revise list keeps the student only if an emend count is positive.
            // Example: an offline student with 1 corrected emend topic gets [id] in both lists.
            if (ssc.isOffline()){
                studentWorkStatisticIds.clear();
                studentWorkStatisticIds.add(ssc.getId());
                correctOrRevise.clear();
                if (ssc.getHaveEmendTopicNum() > 0 || ssc.getEmendTopicCorrectNum() > 0 || ssc.getEmendTopicNum() > 0){
                    correctOrRevise.add(ssc.getId());
                }
            }

            RouteManager.toSinglePersonCorrect(
                    getContext(),
                    studentWorkStatisticIds,
                    correctOrRevise,
                    ssc.getId(),
                    homeWork.isExam(),
                    presenter.isHasApplicantTeacher(),
                    presenter.getWorkVersion(),
                    homeWork.getNewCorrectEmendVersionFlag(),
                    ssc.isOffline()
            );
        }else {

            // Older versions use the process screen with mode 3, while the revision routes use
            // mode 4.
            RouteManager.toSingleProcess(getContext(),
                    studentWorkStatisticIds,
                    ssc.getId(),
                    3);

        }
    }


    /**
     * 推送进入全卷扫描暑假作业订正界面
     */
    private void toHolidayWorkFullRollCorrect(StudentWorkStatistic ssc){

        // Needs a hand-in plus local rows for both the work and the statistic. Any missing one
        // stops the route; a missing work also shows a toast.
        if (ssc.getHandInTime() == 0) { // 未提交
            ToastHelper.showShort(ssc.getUserName() + "未做题或未提交");
            return;
        }

        HomeWorkListBean homeWork = (HomeWorkListBean) DBUtil
                .getHomeWorkListBeanService().query(
                        ssc.getWorkId());

        if (homeWork == null) {
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        StudentWorkStatistic sscStay = DBUtil.getStudentWorkStatisticService().query(ssc.getId());
        if (sscStay == null) {
            return;
        }

        HolidayFullRollCorrectParamBean param = new HolidayFullRollCorrectParamBean();
        param.setWorkId(ssc.getWorkId());
        param.setCurrentUserId(ssc.getUserId());

        param.setScoreCorrection(presenter.getScoreCorrection());
        // The student list holds the user id and name of every online submitted student.
        List<UnCorrectionStudentsBean> stuParam = getUnCorrectStuBySubmitted();
        param.setStudentList(stuParam);
        RouteManager.toHolidayWorkFullRollCorrect(getContext(), param);
    }

    /**
     * 推送进入全卷扫描暑假作业纠错界面
     */
    private void toHolidayWorkFullRollRevise(StudentWorkStatistic ssc){

        // Full-roll revision. It falls back to full-roll correction when no student qualifies for
        // revision.
        HomeWorkListBean homeWork = (HomeWorkListBean) DBUtil
                .getHomeWorkListBeanService().query(
                        ssc.getWorkId());
        if (homeWork == null) {
            ToastHelper.showShort("缺少作业信息");
            return;
        }

        StudentWorkStatistic sscStay = DBUtil.getStudentWorkStatisticService().query(ssc.getId());
        if (sscStay == null) {
            return;
        }


        HolidayReviewRevisedParamBean param = getHolidayByRevised(ssc);
        // getHolidayByRevised returns null only without an adapter or list. An empty student list
        // also triggers the fallback.
        if (param == null || param.getStudentParam().isEmpty()){
            toHolidayWorkFullRollCorrect(ssc);
            return;
        }

        RouteManager.toHolidayWorkRevise(
                getContext(),
                param);
    }


    /**
     * 获取dataBySubmitted应订正学生作业ID列表
     */
    private List<Long> getStudentWorkStatisticIdsBySubmitted(){
        // Statistic ids of submitted online rows. Offline rows and rows with hand-in time 0 are
        // skipped, and an empty list comes back when there is no adapter.
        List<Long> ids = new ArrayList<>();
        // 以提交了作业做为参数去订正
        if (mAdapter == null)
            return ids;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return ids;
        }

        for (StudentWorkStatistic data : dataBySubmitted) {
            if (data.isOffline())
                continue;

            if (data.getHandInTime() != 0L) {// 即已经提交了作业
                ids.add(data.getId());
            }
        }

        return ids;
    }

    /**
     * 获取dataBySubmitted未订正暑假全卷学生作业列表
     */
    private List<UnCorrectionStudentsBean> getUnCorrectStuBySubmitted(){
        // Same filter as the id helper, but builds beans with user id and name for the full-roll
        // correction screen.
        List<UnCorrectionStudentsBean> un = new ArrayList<>();
        // 以提交了作业做为参数去订正
        if (mAdapter == null)
            return un;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return un;
        }

        for (StudentWorkStatistic data : dataBySubmitted) {
            if (data.isOffline())
                continue;
            if (data.getHandInTime() != 0L) {// 即已经提交了作业
                UnCorrectionStudentsBean bean = new UnCorrectionStudentsBean();
                bean.setUserId(data.getUserId());
                bean.setUserName(data.getUserName());
                un.add(bean);
            }
        }

        return un;
    }

    /**
     * 获取dataBySubmitted需要纠错的作业ID
     */
    private List<Long> getStudentWorkStatisticIdsByRevised(){
        // Ids of online submitted rows with any outstanding, corrected or total emend topics.
        // Hand-in time is not checked here.
        List<Long> ids = new ArrayList<>();
        if (mAdapter == null)
            return ids;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return ids;
        }

        for (StudentWorkStatistic data : dataBySubmitted) {
            if (data.isOffline())
                continue;

            if (data.getHaveEmendTopicNum() > 0
                || data.getEmendTopicCorrectNum() > 0
                || data.getEmendTopicNum() > 0) {
                ids.add(data.getId());
            }
        }

        return ids;
    }

    /**
     * 根据获取哪些学生需要纠错
     */
    private HolidayReviewRevisedParamBean getHolidayByRevised(StudentWorkStatistic ssc){
        // Builds the revision parameters. Every online submitted row with an emend count, or with
        // hasEmended equal to 1, becomes a StuMsgBean of name, score and student work id. The
        // tapped student is set as current even if not in the list.
        HolidayReviewRevisedParamBean param = null;
        if (mAdapter == null)
            return null;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return null;
        }

        List<StuMsgBean> revised = new ArrayList<>();
        for (StudentWorkStatistic data : dataBySubmitted) {
            if (data.isOffline())
                continue;
            if (data.getHaveEmendTopicNum() > 0
                    || data.getEmendTopicCorrectNum() > 0
                    || data.getEmendTopicNum() > 0
                    || data.getHasEmended() == 1) {
                StuMsgBean stu = new StuMsgBean(data.getUserName(), data.getScore(), data.getStudentWorkId());
                revised.add(stu);
            }
        }

        param = new HolidayReviewRevisedParamBean(ssc.getWorkId(), revised);
        param.setPhotoType(presenter.getPhotoType());
        param.setScoreCorrection(presenter.getScoreCorrection());
        param.setCurrentStudentWorkId(ssc.getStudentWorkId());

        return param;
    }


    /**
     * With correctOnly, picks rows with nothing outstanding and at least one corrected emend
     * topic; otherwise, rows with outstanding topics. Unlike the other helpers, it does not skip
     * offline rows.
     */
    private List<Long> getStudentWorkStatisticIdsByRevised(boolean correctOnly){
        List<Long> ids = new ArrayList<>();
        if (mAdapter == null)
            return ids;

        List<StudentWorkStatistic> dataBySubmitted = mAdapter.getSubmitWorkStu();
        if (dataBySubmitted == null) {
            return ids;
        }

        if (correctOnly){
            for (StudentWorkStatistic data : dataBySubmitted) {
                if (data.getHaveEmendTopicNum() == 0){
                    if (data.getEmendTopicCorrectNum() > 0) {
                        ids.add(data.getId());
                    }

                }
            }
        }else {
            for (StudentWorkStatistic data : dataBySubmitted) {
                if (data.getHaveEmendTopicNum() > 0) {
                    ids.add(data.getId());
                }
            }
        }

        return ids;
    }


    /**
     * ButterKnife binds every listed id to this method. Header columns become sort types for
     * onClickSortData, help icons open dialogs, reminder icons open reminder dialogs, and the redo
     * icon opens the redo-result popup.
     */
    @OnClick({R.id.ivChangeRedoInfo, R.id.ivDisorderlyConductReminding, R.id.ivDisorderlyProofreadingReminding,
            R.id.ivUnCorrectEmendNum, R.id.llCheckWrongScore, R.id.llCorrections, R.id.ivCheckAttitudeHelp,
            R.id.llCheckRevision, R.id.llCheckAttitude, R.id.llLearnAttitude, R.id.ivLearnAttitudeHelp,
            R.id.ivPlagiarismReminding, R.id.llIntersection,
            R.id.llBeLate, R.id.llWrongQuestion, R.id.llScore, R.id.llScoreLevel, R.id.llUseTime,
            R.id.llNotPaid, R.id.llNotFinished, R.id.rlRankOfSchool, R.id.llSceneState,
            R.id.llRevisions, R.id.llStuNameSort, R.id.llStuNoSort})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChangeRedoInfo:
                // A popup still showing is dismissed before a new one is built from the current
                // redo flag.
                if (useRedoResultPop != null && useRedoResultPop.isShowing()) {
                    useRedoResultPop.dismiss();
                }
                boolean isUseRedo = isUseRedo();
                Context context = getContext();
                if (context != null) {
                    // On a choice, the flag goes to the host activity, the icon's selected state
                    // follows, and updateLocalRedo swaps the average and pass rate texts.
                    useRedoResultPop = new UseRedoResultPop(context, isUseRedo, useRedo -> {
                        updateActRedo(useRedo);
                        ivRedoInfo.setSelected(useRedo);
                        updateLocalRedo();
                    });
                    useRedoResultPop.setUseRedo(isUseRedo);
                    // x is offset by dp_6. y is the statistic row's screen top minus half its
                    // height minus dp_8. Example: a top of 400, a height of 120 and dp_8 of 16
                    // pixels give 324.
                    int[] loc = new int[2];
                    llStatisticView.getLocationOnScreen(loc);
                    useRedoResultPop.showAtLocation(ivRedoInfo, Gravity.NO_GRAVITY,
                            (int) getResources().getDimension(R.dimen.dp_6),
                            (int) (loc[1] - (llStatisticView.getHeight() >> 1) - getResources().getDimension(R.dimen.dp_8)));
                }
                break;
            // Shows the rule image for the check attitude column with an empty listener.
            case R.id.ivCheckAttitudeHelp:  //检查态度帮助
                CommonUtil.showImageCustomMadeDialog(getActivity(), R.mipmap.ic_guize_zhengwen4,
                        new BaseCustomDialog.DialogCommonListener() {});
                break;
            case R.id.ivDisorderlyConductReminding:
            case R.id.ivPlagiarismReminding:    //检查抄袭的消息提醒
                // Each button clears mConfirmDialog so the reference does not outlast the dialog.
                // Confirm sends the conduct and plagiarism students back to redo, the centre button only shows a toast.
                mConfirmDialog = CommonUtil.showThreeBtnDialog(getActivity(), R.string.redo_reminding
                        , R.string.redo_reminding_msg, R.string.only_message_reminding
                        , R.string.redo, new ConfirmTipDialog.OnConfirmListener() {
                            @Override
                            public void onClickConfirm() {
                                batchRedoWork();
                                mConfirmDialog = null;
                            }
                        }, new ConfirmTipDialog.OnCenterBtnListener() {
                            @Override
                            public void onClickCenterBtn() {
                                showToast("仅消息提醒");
                                mConfirmDialog = null;
                            }
                        }, new ConfirmTipDialog.OnCancelListener() {
                            @Override
                            public void onClickCancel() {

                                mConfirmDialog = null;
                            }
                        });
                break;
            // The proofreading reminder only shows a toast on confirm.
            case R.id.ivDisorderlyProofreadingReminding: //检查乱校对的消息提醒
                customDialog = CommonUtil.showTipDialog(getActivity(), R.string.random_check_num_reminding
                        , R.string.random_check_num_reminding_msg, new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                //提醒乱校对
                                showToast("提醒乱校对");
                                mConfirmDialog = null;
                            }

                            @Override
                            public void onClickCancel() {

                                mConfirmDialog = null;
                            }
                        });
                break;
            // Opens revision for the first student with outstanding emend topics.
            case R.id.ivUnCorrectEmendNum:
                toSingleRevise();   //单题订正
                break;
            // Each header column maps to the sort type used by getSortData: check wrong score 9,
            // corrections 7, intersection 4 (hand-in time), check revision 11, check attitude 10,
            // learning attitude 8, late 18, wrong question 5, score and level 2, use time 3, name
            // 19, student number 1, revisions 6.
            case R.id.llCheckWrongScore: //检查改分
                onClickSortData(9);
                break;
            case R.id.llCorrections: // 批改信息
                onClickSortData(7);
                break; //进入批改信息
            case R.id.llIntersection:
                onClickSortData(4);
                break;
            case R.id.llCheckRevision: // 检查订正
                onClickSortData(11);
                break;
            case R.id.llCheckAttitude:  // 检查态度
                onClickSortData(10);
                break;
            case R.id.llLearnAttitude: // 学习态度
                onClickSortData(8);
                break;
            // Uses the same attitude type, 100, that showAttitudePopu uses for the conduct scene.
            case R.id.ivLearnAttitudeHelp:  // 学习态度帮助
                WorkAttitudeNoteDialog.showDialog(getActivity(), 100);
                break;
            case R.id.llBeLate:     //迟到
                onClickSortData(18);
                break;
            case R.id.llWrongQuestion: // 错题筛选
                onClickSortData(5);
                break;
            // Score and level share type 2, so both icons change together.
            case R.id.llScoreLevel: // 分数排序
            case R.id.llScore: // 得分排序
                onClickSortData(2);
                break;
            case R.id.llUseTime: // 用时排序
                onClickSortData(3);
                break;
            case R.id.rlRankOfSchool:
                // Rank sorting is ignored until school correction is CORRECTED.
                if (presenter.getSchoolCorrectState() != ExamCorrectState.CORRECTED) {
                    return;
                }
                onClickSortData(12);
                break;
            case R.id.llNotFinished: //未完成通知
                // Not-finished reminders are off for exam sheets and need getUnDingCount above 0.
                // The prompt either opens a message composer for the class, whose text is sent
                // with type 2, or sends type 2 with no message on confirm.
                if (presenter.getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                    return;
                }
                if (mAdapter != null && mAdapter.getUnDingCount() > 0) {
                    StatisticPromptDialog.newInstance(getActivity(), R.string.not_finished_reminding,
                            R.string.not_finished_reminding_msg, () -> {
                                hideSentResponseMsgDialog();
                                mSentResponseMsgDialog = SentResponseMsgDialog.sentResponseMsg(getActivity(),
                                        presenter.getSelectedClassId(),
                                        presenter.getClassName(),
                                        presenter.getWorkName(), msg -> {
                                            mConfirmDialog = null;
                                            presenter.noticeUnsubmitStus(
                                                    mAdapter.getUnDingWorkStu(), 2, msg);
                                        });
                                return null;
                            }, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm() {
                            mConfirmDialog = null;
                            presenter.noticeUnsubmitStus(
                                    mAdapter.getUnDingWorkStu(), 2, null);
                        }
                    });
                }
                break;
            // Same reminder flow as the empty view's action button.
            case R.id.llNotPaid:
                notifyNotPaidStus();
                break;
            // Opens the scene selector, whose choice comes back through onSceneChanged.
            case R.id.llSceneState:
                showScenePopu();
                break;
            case R.id.llStuNameSort:
                onClickSortData(19);
                break;
            case R.id.llStuNoSort:
                onClickSortData(1);
                break;
            case R.id.llRevisions:
                onClickSortData(6);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the icon and the texts with the redo flag held by the host activity.
        updateLocalRedo();
    }

    /**
     * Picks the redo or default texts from the activity flag. Before any data both arrays hold
     * null, but isShowAvg is still false then, so '-' is written instead.
     */
    private void updateLocalRedo() {
        boolean isUseRedo = isUseRedo();
        ivRedoInfo.setSelected(isUseRedo);
        String avg, rate;
        avg = isUseRedo ? redoAvgArray[0] : defaultAvgArray[0];
        rate = isUseRedo ? redoAvgArray[1] : defaultAvgArray[1];
        setAvgPassRate(avg, rate);
    }

    /**
     * With averages shown, both texts are written in any scene. Without them, the average gets '-'
     * and the pass rate gets '-' only in the exam scene.
     */
    private void setAvgPassRate(String avg, String rate) {
        if (isShowAvg) {
            tvPassRate.setText(rate);
            tvAverage.setText(avg);
        } else {
            tvAverage.setText("-");
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                tvPassRate.setText("-");
            }
        }
    }

    /**
     * False whenever the host is not a WorkStatisticsAct, including while detached, because
     * getActivity then returns null.
     */
    private boolean isUseRedo() {
        FragmentActivity act = getActivity();
        return act instanceof WorkStatisticsAct && ((WorkStatisticsAct) act).isCalRedoResult();
    }

    /**
     * Ignored when the host is not a WorkStatisticsAct.
     */
    private void updateActRedo(boolean isUseRedo) {
        FragmentActivity act = getActivity();
        if (act instanceof WorkStatisticsAct) {
            ((WorkStatisticsAct) act).setCalRedoResult(isUseRedo);
        }
    }

    /**
     * Reminds students who have not submitted; nothing happens without an adapter or with no
     * unsubmitted students. The prompt can open a message composer for the class, sending type 1
     * with the typed text, or send type 1 without a message.
     */
    private void notifyNotPaidStus() {
        if (mAdapter == null || mAdapter.getUnsubmitCount() <= 0) {
            return;
        }
        StatisticPromptDialog.newInstance(getActivity(), R.string.not_paid_reminding,
                R.string.not_paid_reminding_text, () -> {
                    hideSentResponseMsgDialog();
                    mSentResponseMsgDialog = SentResponseMsgDialog.sentResponseMsg(getActivity(),
                            presenter.getSelectedClassId(),
                            presenter.getClassName(),
                            presenter.getWorkName(),
                            msg -> presenter.noticeUnsubmitStus(
                                    mAdapter.getUnsubmitWorkStu(), 1, msg));
                    return null;
                }, new BaseCustomDialog.DialogCommonListener() {
            @Override
            public void onClickConfirm() {
                presenter.noticeUnsubmitStus(mAdapter.getUnsubmitWorkStu(), 1, null);
            }
        });
    }


    /**
     * Redraws the header for one column. Every other column's state goes to 0 with a normal icon,
     * and the named column's icon is drawn from its state. Type 1 resets all others and draws the
     * student number icon. Values without a case change nothing.
     */
    private void setSortViewState(int sortState) {
        AppMethodBeat.i(22611);
        switch (sortState) {
            case 1: //学号
                //重置列表排序状态
                resetSortNameState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                mStudentNumberSortState = getStudentNumberSortState();
                // Draws the student number icon from its current state without reordering.
                updateViewStudentNumberState();

                break;
            // A name sort also resets student number to state 1, along with the other columns.
            case 19: //姓名

                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortNameState();

                break;
            case 2: //成绩
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortScoreState();

                break;
            case 3: //耗时
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortCostTimeState();

                break;
            // Reached from the catch-up defaults, which set hand-in state 1 before calling this.
            case 4: //交卷时间
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortHandInTimeState();
                break;
            case 5: //错题数
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortWrongNumState();
                break;
            case 6: //修改次数
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortRevisionsNumState();

                break;
            case 7: //订正
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortCorrectionsState();
                break;
            case 8: //学习态度
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortLearnAttitudeState();
                break;
            case 9: //查分错分数
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortCheckWrongScoreState();
                break;
            case 10: //查分态度
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortCheckAttitudeState();
                break;
            case 11: //查分改正
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortRankOfSchoolState();
                resetSortBeLateState();

                setSortCheckRevisionState();
                break;
            // Reached when a stored rank sort is restored on new data.
            case 12: //校内外排名
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortBeLateState();

                setSortRankOfSchoolState();
                break;
            // Reached when a stored late sort is restored on new data.
            case 18: //是否迟到
                //重置列表排序状态
                resetSortNameState();
                resetStudentNumberState();
                resetSortScoreState();
                resetSortCostTimeState();
                resetSortHandInTimeState();
                resetSortWrongNumState();
                resetSortRevisionsNumState();
                resetSortCorrectionsState();
                resetSortLearnAttitudeState();
                resetSortCheckWrongScoreState();
                resetSortCheckAttitudeState();
                resetSortCheckRevisionState();
                resetSortRankOfSchoolState();

                setSortBeLateState();
                break;
        }
        AppMethodBeat.o(22611);
    }


    /**
     *上方到标题栏切换到场景
    * @param  clearSort true:选择新的场景
     * @param task 切换后的场景
     */
    @Override
    public void onSceneChanged(boolean clearSort, StatisicsSceneStatusEnum task) {
        // Scene callback from the popup and from this class. Without an adapter it returns before
        // recording the scene. With clearSort, every column goes back to its default, the scene is
        // stored with 0,0, the student number key is set to 1, and the rows are re-sorted for the
        // new scene. Without it, only the layout is redrawn.
        AppMethodBeat.i(22613);
        if(mAdapter == null)
        {
            AppMethodBeat.o(22613);
            return;
        }
        mSceneStatus = task;
        if(clearSort == true)
        {
            mSortType = 0;
            mSortState = 0;
            mStudentNumberSortState = 1;
            resetStudentNumberState();
            resetOtherView();
            saveSortValue(task, 0, 0);
            // The student number key is reset here because saveSortValue does not write it.
            int numberStatus = 1;
            XHSPUtil.put(getSortStudentNumKey(presenter.getGroupId(),
                    presenter.getWorkId()), numberStatus);
        }
        // clearSort is also passed as isNeedReset, so rows are re-sorted only when the scene was
        // chosen anew.
        showSceneStatus(clearSort , mSceneStatus);
        AppMethodBeat.o(22613);
    }


    @Override
    public void onClickAttitude(long studentId, int studentNum,LearnAttitudeEnum learnAttitudeEnum, CheckAttitudeEnum checkAttitudeEnum) {
        AppMethodBeat.i(22615);
        // Closes the swipe row that opened the popup before the change is sent to the presenter.
        if(mSilSwipItem != null){
            mSilSwipItem.close();
        }
        presenter.onChangeAttitude(studentId, learnAttitudeEnum, checkAttitudeEnum);
        AppMethodBeat.o(22615);
    }

    /**
    *重置学号的排序状态
    */
    @Override
    public void resetStudentNumberState() {
        // Puts student number back to state 1, tells the adapter and draws the normal icon. Rows
        // are not reordered here.
        AppMethodBeat.i(22618);
        mStudentNumberSortState = 1;
        if(mAdapter != null)
        {
            mAdapter.setStudentNumberSortState(getStudentNumberSortState());
        }
        updateViewStudentNumberState();
        AppMethodBeat.o(22618);
    }

    @Override
    public void updateViewStudentNumberState()
    {
        AppMethodBeat.i(22620);
        // States 1 and 2 both draw the normal icon, 3 draws descending and 4 ascending. Any other
        // value falls to the normal icon.
        switch(mStudentNumberSortState)
        {
            case 1:
            case 2:
            default:
                ivStuNoSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 3:
                ivStuNoSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
            case 4:
                ivStuNoSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
        }
        AppMethodBeat.o(22620);
    }

    @Override
    public void onClickStudentNumberState() {
        AppMethodBeat.i(22622);
        // Cycles 1, 2, 3, 4 and back to 1; a value outside 1 to 4 is left as is. Two taps from 1
        // give 3, the first state that reorders. The result is stored under the student number
        // key.
        switch(getStudentNumberSortState())
        {
            case 1:
                mStudentNumberSortState = 2;
                break;
            case 2:
                mStudentNumberSortState = 3;
                break;
            case 3:
                mStudentNumberSortState = 4;
                break;
            case 4:
                mStudentNumberSortState = 1;
                break;
        }
        updateViewStudentNumberState();
        // The new state is stored under a key built from the presenter's group id and work id.
        // onSceneChanged writes to the same key.
        XHSPUtil.put(getSortStudentNumKey(presenter.getGroupId(),
                presenter.getWorkId()), getStudentNumberSortState());
        AppMethodBeat.o(22622);
    }

    public void onClickSortName() {
        AppMethodBeat.i(22623);
        // The first tap from 0 or 1 gives 2, and later taps alternate between 2 and 1. The icon is
        // then redrawn from the stored state.
        switch(getSortNameState())
        {
            case 0:
            case 1:
                setSortNameState(2);
                break;
            case 2:
                setSortNameState(1);
                break;
        }
        setSortNameState();
        AppMethodBeat.o(22623);
    }

    /**
     * Draws the name icon from the presenter's name state.
     */
    public void setSortNameState() {
        AppMethodBeat.i(22624);
        switch(getSortNameState())
        {
            case 0:
                ivStuNameSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivStuNameSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivStuNameSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
        AppMethodBeat.o(22624);
    }

    /**
     * Back to 0 with the normal icon; the other reset... methods below follow the same two steps
     * for their columns.
     */
    public void resetSortNameState() {
        AppMethodBeat.i(22625);
        setSortNameState(0);
        setSortNameState();
        AppMethodBeat.o(22625);
    }

    @Override
    public void onClickSortScore() {
        AppMethodBeat.i(22626);
        // Same toggle as name: 0 or 1 becomes 2, and 2 becomes 1. Both score icons follow because
        // the level column shares the state.
        switch(getSortScoreState())
        {
            case 0:
            case 1:
                setSortScoreState(2);
                ivScoreSort.setImageResource(R.mipmap.ic_sort_desc);
                ivScoreLevelSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
            case 2:
                setSortScoreState(1);
                ivScoreSort.setImageResource(R.mipmap.ic_sort_asc);
                ivScoreLevelSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
        }
        AppMethodBeat.o(22626);
    }

    /**
     * Draws both score icons from the shared state, so the score and level headers always match.
     */
    @Override
    public void setSortScoreState() {
        AppMethodBeat.i(22627);
        switch(getSortScoreState())
        {
            case 0:
                ivScoreSort.setImageResource(R.mipmap.ic_sort_normal);
                ivScoreLevelSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivScoreSort.setImageResource(R.mipmap.ic_sort_asc);
                ivScoreLevelSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivScoreSort.setImageResource(R.mipmap.ic_sort_desc);
                ivScoreLevelSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
        AppMethodBeat.o(22627);
    }

    @Override
    public void resetSortScoreState() {
        AppMethodBeat.i(22628);
        setSortScoreState(0);
        setSortScoreState();
        AppMethodBeat.o(22628);
    }

    @Override
    public void onClickSortCostTime() {
        AppMethodBeat.i(22629);
        // Cost time starts the other way: 0 becomes 1, then 1 and 2 alternate, so the first tap
        // sorts ascending.
        switch(getSortCostTimeState())
        {
            case 0:
                setSortCostTimeState(1);
                break;
            case 1:
                setSortCostTimeState(2);
                break;
            case 2:
                setSortCostTimeState(1);
                break;
        }
        setSortCostTimeState();
        AppMethodBeat.o(22629);
    }

    @Override
    public void setSortCostTimeState() {
        AppMethodBeat.i(22631);
        switch(getSortCostTimeState())
        {
            case 0:
                ivUseTimeSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivUseTimeSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivUseTimeSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
        AppMethodBeat.o(22631);
    }

    @Override
    public void resetSortCostTimeState() {
        AppMethodBeat.i(22632);
        setSortCostTimeState(0);
        setSortCostTimeState();
        AppMethodBeat.o(22632);
    }

    @Override
    public void onClickSortHandInTime() {
        AppMethodBeat.i(22633);
        // 0 or 1 becomes 2, and 2 becomes 1. The icon is ivIntersectionSort, which belongs to the
        // llIntersection header column.
        switch(getSortHandInTimeState())
        {
            case 0:
            case 1:
                setSortHandInTimeState(2);
                ivIntersectionSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
            case 2:
                setSortHandInTimeState(1);
                ivIntersectionSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
        }
        AppMethodBeat.o(22633);
    }

    @Override
    public void setSortHandInTimeState() {
        AppMethodBeat.i(22635);
        switch(getSortHandInTimeState())
        {
            case 0:
                ivIntersectionSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivIntersectionSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivIntersectionSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
        AppMethodBeat.o(22635);
    }

    @Override
    public void resetSortHandInTimeState() {
        AppMethodBeat.i(22637);
        setSortHandInTimeState(0);
        setSortHandInTimeState();
        AppMethodBeat.o(22637);
    }

    @Override
    public void onClickSortWrongNum() {
        AppMethodBeat.i(22639);
        // Wrong count uses the 0 or 1 to 2, 2 to 1 toggle, so the first tap sorts descending.
        switch(getSortWrongNumState())
        {
            case 0:
            case 1:
                setSortWrongNumState(2);
                ivWrongQuestionSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
            case 2:
                setSortWrongNumState(1);
                ivWrongQuestionSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
        }
        AppMethodBeat.o(22639);
    }

    @Override
    public void setSortWrongNumState() {
        AppMethodBeat.i(22641);
        switch(getSortWrongNumState())
        {
            case 0:
                ivWrongQuestionSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivWrongQuestionSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivWrongQuestionSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
        AppMethodBeat.o(22641);
    }

    @Override
    public void resetSortWrongNumState() {
        AppMethodBeat.i(22642);
        setSortWrongNumState(0);
        setSortWrongNumState();
        AppMethodBeat.o(22642);
    }

    @Override
    public void onClickSortRevisionsNum() {
        AppMethodBeat.i(22644);
        // Revisions use the same toggle, so the first tap sorts descending.
        switch(getSortRevisionsNumState())
        {
            case 0:
            case 1:
                setSortRevisionsNumState(2);
                ivRevisionsSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
            case 2:
                setSortRevisionsNumState(1);
                ivRevisionsSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
        }
        AppMethodBeat.o(22644);
    }

    @Override
    public void setSortRevisionsNumState() {
        AppMethodBeat.i(22645);
        switch(getSortRevisionsNumState())
        {
            case 0:
                ivRevisionsSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivRevisionsSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivRevisionsSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
        AppMethodBeat.o(22645);
    }

    @Override
    public void resetSortRevisionsNumState() {
        AppMethodBeat.i(22646);
        setSortRevisionsNumState(0);
        setSortRevisionsNumState();
        AppMethodBeat.o(22646);
    }


//******************修正目标************************


    @Override
    public void onClickSortCorrections() {
        // Same toggle written with if statements; a value other than 0, 1 or 2 changes nothing.
        int state = getSortCorrectionsState();
        if (state == 0 || state == 1){
            setSortCorrectionsState(2);
            ivCorrectionsSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortCorrectionsState(1);
            ivCorrectionsSort.setImageResource(R.mipmap.ic_sort_asc);
        }

    }

    @Override
    public void setSortCorrectionsState() {
        switch (getSortCorrectionsState()){
            case 0:
                ivCorrectionsSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivCorrectionsSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivCorrectionsSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
    }

    @Override
    public void resetSortCorrectionsState() {
        setSortCorrectionsState(0);
        setSortCorrectionsState();
    }

//********************* 学习态度**************************


    @Override
    public void onClickSortLearnAttitude() {

        // Learning attitude toggles the same way: the first tap gives 2.
        int state = getSortLearnAttitudeState();
        if (state == 0 || state == 1){
            setSortLearnAttitudeState(2);
            ivLearnAttitudeSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortLearnAttitudeState(1);
            ivLearnAttitudeSort.setImageResource(R.mipmap.ic_sort_asc);
        }

    }

    @Override
    public void setSortLearnAttitudeState() {

        switch (getSortLearnAttitudeState()){
            case 0:
                ivLearnAttitudeSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivLearnAttitudeSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivLearnAttitudeSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
    }

    @Override
    public void resetSortLearnAttitudeState() {
        setSortLearnAttitudeState(0);
        setSortLearnAttitudeState();
    }

//*****************检测错误得分***********************


    @Override
    public void onClickSortCheckWrongScore() {
        // Check wrong score toggles the same way: the first tap gives 2.
        int state = getSortCheckWrongScoreState();
        if (state == 0 || state == 1){
            setSortCheckWrongScoreState(2);
            ivCheckWrongScoreSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortCheckWrongScoreState(1);
            ivCheckWrongScoreSort.setImageResource(R.mipmap.ic_sort_asc);
        }
    }

    @Override
    public void setSortCheckWrongScoreState() {
        switch (getSortCheckWrongScoreState()){
            case 0:
                ivCheckWrongScoreSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivCheckWrongScoreSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivCheckWrongScoreSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
    }

    @Override
    public void resetSortCheckWrongScoreState() {
        setSortCheckWrongScoreState(0);
        setSortCheckWrongScoreState();
    }

//*********************检测态度************************


    @Override
    public void onClickSortCheckAttitude() {
        // Check attitude toggles the same way: the first tap gives 2.
        int state = getSortCheckAttitudeState();
        if (state == 0 || state == 1){
            setSortCheckAttitudeState(2);
            ivCheckAttitudeSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortCheckAttitudeState(1);
            ivCheckAttitudeSort.setImageResource(R.mipmap.ic_sort_asc);
        }
    }

    @Override
    public void setSortCheckAttitudeState() {
        switch (getSortCheckAttitudeState()){
            case 0:
                ivCheckAttitudeSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivCheckAttitudeSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivCheckAttitudeSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
    }

    @Override
    public void resetSortCheckAttitudeState() {
        setSortCheckAttitudeState(0);
        setSortCheckAttitudeState();
    }

//*********************检测订正***************************


    @Override
    public void onClickSortCheckRevision() {
        // Check revision toggles the same way: the first tap gives 2.
        int state = getSortCheckRevisionState();
        if (state == 0 || state == 1){
            setSortCheckRevisionState(2);
            ivCheckRevisionSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortCheckRevisionState(1);
            ivCheckRevisionSort.setImageResource(R.mipmap.ic_sort_asc);
        }
    }

    @Override
    public void setSortCheckRevisionState() {
        switch (getSortCheckRevisionState()){
            case 0:
                ivCheckRevisionSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivCheckRevisionSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivCheckRevisionSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
    }

    @Override
    public void resetSortCheckRevisionState() {
        setSortCheckRevisionState(0);
        setSortCheckRevisionState();
    }

    //****************学校排名***************************

    @Override
    public void onClickSortRankOfSchool() {
        // Rank of school toggles the same way: the first tap gives 2.
        int state = getSortRankOfSchoolState();
        if (state == 0 || state == 1){
            setSortRankOfSchoolState(2);
            ivRankOfSchoolSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortRankOfSchoolState(1);
            ivRankOfSchoolSort.setImageResource(R.mipmap.ic_sort_asc);
        }
    }

    @Override
    public void setSortRankOfSchoolState() {
        switch (getSortRankOfSchoolState()){
            case 0:
                ivRankOfSchoolSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivRankOfSchoolSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivRankOfSchoolSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
    }

    @Override
    public void resetSortRankOfSchoolState() {
        setSortRankOfSchoolState(0);
        setSortRankOfSchoolState();
    }

//*****************迟到***********************

    @Override
    public void onClickSortBeLate() {
        // Late toggles the same way: the first tap gives 2.
        int state = getSortBeLateState();
        if (state == 0 || state == 1){
            setSortBeLateState(2);
            ivBeLateSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortBeLateState(1);
            ivBeLateSort.setImageResource(R.mipmap.ic_sort_asc);
        }
    }

    @Override
    public void setSortBeLateState() {
        switch (getSortBeLateState()){
            case 0:
                ivBeLateSort.setImageResource(R.mipmap.ic_sort_normal);
                break;
            case 1:
                ivBeLateSort.setImageResource(R.mipmap.ic_sort_asc);
                break;
            case 2:
                ivBeLateSort.setImageResource(R.mipmap.ic_sort_desc);
                break;
        }
    }

    @Override
    public void resetSortBeLateState() {
        setSortBeLateState(0);
        setSortBeLateState();
    }
    /**
     * Handles a header tap by sort type. Student number and name clear every other column first;
     * name also sorts and stores its choice, while student number only stores its own state key.
     * Other columns clear the rest, toggle their own state, re-sort and store type and state,
     * unless the adapter reports exam work as uncorrected.
     */
    @Override
    public void onClickSortData(int type) {

        // 1=学号, 19=姓名
        if (type == 1 || type == 19){
            resetSortScoreState();    //得分 0=默认,1-正序，2-反序
            resetSortCostTimeState(); //用时 0=默认,1-正序，2-反序
            resetSortHandInTimeState(); //交卷时间 0=默认,1-正序，2-反序
            resetSortWrongNumState();  //错题 0=默认,1-正序，2-反序
            resetSortRevisionsNumState(); //订正题数
            //精细化
            resetSortCorrectionsState(); //修正目标数量
            resetSortLearnAttitudeState(); //学习态度
            resetSortCheckWrongScoreState();//检测错误得分
            resetSortCheckAttitudeState(); //检测态度
            resetSortCheckRevisionState(); //检测订正
            resetSortRankOfSchoolState();   //学校排名
            resetSortBeLateState();         //迟到记录
            // Student number: name goes back to 0, the number state advances and the rows follow
            // it. The stored column and mSortType are not changed here.
            if (type == 1){
                resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                onClickStudentNumberState();//学号 0=默认,1-正序，2-反序
                this.updateViewStudentNumberState(getStudentNumberSortState());
            } else {
                resetStudentNumberState();
                onClickSortName();
                // Name sorts by the state just toggled and stores type 19 with it.
                this.setSortDataType(type, this.getSortNameState());
                saveSortValue(getSceneStatus(), type, this.getSortNameState());
            }
        } else {
            // 开始排序的流程******

            if ((presenter != null
                    && (presenter.getWorkType() == WorkTypeEnum.WORK_OF_EXAM.getValue()
                    || presenter.getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()))
                    && mAdapter!= null && mAdapter.isUnCorrect()){
                // For exam and exam-sheet work types, a tap while the adapter reports uncorrected
                // changes nothing: no reset, no toggle, no save.
                return;
            } else {
                // Stays 0 for a type without a case. The rows are then re-set from the original
                // order, and 0 is stored.
                int sortState = 0;
                switch (type){
                    case 2: //得分 0=默认,1-正序，2-反序
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        // Example: the first score tap moves the state from 0 to 2, so rows sort
                        // descending and 2,2 is stored. The next tap gives 1 and ascending.
                        this.onClickSortScore();
                        sortState = this.getSortScoreState();
                        break;
                    case 3: //用时 0=默认,1-正序，2-反序
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        // Cost time toggles from 0 to 1 first, so its first tap sorts ascending,
                        // unlike the other columns.
                        this.onClickSortCostTime();
                        sortState = this.getSortCostTimeState();
                        break;
                    case 4: //交卷时间 0=默认,1-正序，2-反序
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortHandInTime();
                        sortState = this.getSortHandInTimeState();
                        break;
                    case 5: //错题 0=默认,1-正序，2-反序
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortWrongNum();
                        sortState = this.getSortWrongNumState();
                        break;
                    case 6: //订正题数
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortRevisionsNum();
                        sortState = this.getSortRevisionsNumState();
                        break;
                    case 7:   //修正目标数量
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortCorrections();
                        sortState = this.getSortCorrectionsState();
                        break;
                    case 8:  //学习态度
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortLearnAttitude();
                        sortState = this.getSortLearnAttitudeState();
                        break;
                    case 9: //检测错误得分
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortCheckWrongScore();
                        sortState = this.getSortCheckWrongScoreState();
                        break;
                    case 10: //检测态度
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortCheckAttitude();
                        sortState = this.getSortCheckAttitudeState();
                        break;
                    case 11: //检测订正
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortRankOfSchoolState();   //学校排名
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortCheckRevision();
                        sortState = this.getSortCheckRevisionState();
                        break;
                    case 12: //学校排名
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortBeLateState();         //迟到记录
                        this.onClickSortRankOfSchool();
                        sortState = this.getSortRankOfSchoolState();
                        break;
                    case 18: //迟到
                        this.resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                        this.resetStudentNumberState();
                        this.resetSortScoreState();
                        this.resetSortCostTimeState();
                        this.resetSortHandInTimeState();
                        this.resetSortWrongNumState();
                        this.resetSortRevisionsNumState();
                        //精细化
                        resetSortCorrectionsState(); //修正目标数量
                        resetSortLearnAttitudeState(); //学习态度
                        resetSortCheckWrongScoreState();//检测错误得分
                        resetSortCheckAttitudeState(); //检测态度
                        resetSortCheckRevisionState(); //检测订正
                        resetSortRankOfSchoolState();   //学校排名
                        this.onClickSortBeLate();
                        sortState = this.getSortBeLateState();
                        break;
                }
                // Sorting and saving use the state read back after the toggle, so the stored and
                // displayed orders match.
                this.setSortDataType(type, sortState);
                saveSortValue(getSceneStatus(), type, sortState);
            }
        }
    }


    /**
     * Offers the proofreading scene when isNoProofreadWork returns 0, and the homework scene for
     * non-holiday, non-AI work; open sheet emend turns both off. These flags are fixed when the
     * popup is first built. Later calls only update its scene and callback before showing it under
     * llSceneState.
     */
    private void showScenePopu() {
        AppMethodBeat.i(22678);
        if (null == mScenePopu) {
            boolean isNoProofreadWork = presenter.isNoProofreadWork() != 0;
            boolean isHolidayWork = presenter.isHolidayWork();

            boolean isSupportHomeWork = false;
            boolean isSupportProofreading = false;

            isSupportHomeWork = !isHolidayWork;
            isSupportProofreading = !isNoProofreadWork;

            if (presenter.isSheetEmendOpen()) {
                // With sheet emend open, neither the homework nor the proofreading scene is offered
                isSupportHomeWork = false;
                isSupportProofreading = false;
            }

            mScenePopu = new WorkStatisticsScenePopu(WorkStatisticsFragment.this.requireContext(),
                    isSupportProofreading,
                    isSupportHomeWork && !presenter.isAIWork(),
                    mSceneStatus, presenter.isAIWork(),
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
        // Attitude type 100 is used for conduct, as in the learning attitude help dialog, and 101
        // for proofreading. Other scenes show no popup.
        if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_DISORDERLY_CONDUCT) {
            mAttitudeType = 100;
        } else if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_PROOFREADING) {
            mAttitudeType = 101;
        } else {
            AppMethodBeat.o(22680);
            return;
        }
        // Created once, then reused with a new type, user id and callback.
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
        // Dismissed only while showing; the popup object is kept for reuse.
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
        // The reference is cleared after dismissing, so the next check sees no dialog.
        if (null != mConfirmDialog) {
            mConfirmDialog.dismissAllowingStateLoss();
            mConfirmDialog = null;
        }
        AppMethodBeat.o(22684);
    }

    private void hideSentResponseMsgDialog() {
        AppMethodBeat.i(22685);
        // Closed only while its dialog is showing. A dialog already gone keeps its old reference
        // until the next assignment replaces it.
        if (mSentResponseMsgDialog != null
                && mSentResponseMsgDialog.getDialog() != null
                && mSentResponseMsgDialog.getDialog().isShowing()) {
            mSentResponseMsgDialog.dismissAllowingStateLoss();
            mSentResponseMsgDialog = null;
        }

        AppMethodBeat.o(22685);
    }

    /**
     * The presenter built in initPresenter reads the arguments, so nothing is read here.
     */
    @Override
    protected void getBundleData() {
    }

    /**
     * Layout whose ids the ButterKnife fields above bind to.
     */
    @Override
    protected int layoutId() {
        return R.layout.fragment_work_statistics;
    }

    /**
     * Tab visibility hook. The first time this page becomes visible without having loaded, it
     * loads once. A null presenter skips the load and keeps the flag for a later call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(22687);
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible && null != presenter) {
                firstLoadingData();
            }
        }
        AppMethodBeat.o(22687);
    }

    @Override
    public WorkStatisticsFragmentPresenter initPresenter() {
        AppMethodBeat.i(22688);
        // The presenter gets the context and the arguments Bundle from newInstance.
        WorkStatisticsFragmentPresenter wshhomeFragmentPresenter = new WorkStatisticsFragmentPresenter(getContext(), getArguments());
        AppMethodBeat.o(22688);
        return wshhomeFragmentPresenter;
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(22689);
        // Dropped so the fragment does not keep a row view after its views are destroyed.
        mSilSwipItem = null;
        super.onDestroyView();
        AppMethodBeat.o(22689);
    }

    /**
     * Returns the adapter's original list, not a copy, or a new empty list when there is no
     * adapter.
     */
    public List<StudentWorkStatistic> getStudentWork() {
        AppMethodBeat.i(22690);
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
     * Names for the view state numbers used by mViewState and showViewByState. SOURCE retention
     * keeps the annotation out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnViewStatus {
        int SHOW_DATA_LIST = 1;
        int SHOW_EMPTY_VIEW = 2;
        int SHOW_NOT_DATA = 4;
        int SHOW_UNSUBMIT_LIST = 3;
    }

}
