/*
 * Binds one row of a per-student work statistics list in three shapes: a collapsible header
 * counting students who have not submitted (view type 1), a row for one such student (type 2), and
 * the full data row for a student. The adapter first pushes work-level settings through the
 * setters, such as scene, work type, orientation, holiday, AI and workbook flags, and rank states.
 * It then calls one data method, which reads those fields at bind time. For the full row, setValue
 * picks columns by scene, fills texts, colors and icons from the statistic, then applies offline
 * overrides. Swipe-menu buttons are clickable only while their menu is open.
 */
package com.xh.acldtch.module.work.holder;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.work.adapter.WorkAdapterInternalCall;
import com.xh.acldtch.module.work.bean.WorkStatisticsItemEntity;
import com.xh.acldtch.module.work.common.ExamCorrectState;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.ImageUtils;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.widget.SwipItemLayout;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.pribelio.component.base.holidaywork.HolidayCorrectingMethodEnum;

/**
 * ViewHolder for work statistics list items
 */
public class WorkStatisticsViewHolder extends BaseRecyclerViewHolderOld {
    private static final int TWO = 2;
    /**
     * 学生数据行 Item
     */
    private LinearLayout llItem; //subItem 背景
    /**
     * Swipe container of the full row; setValue enables or disables swiping per row, and onClick
     * hands it to the swipe listener together with the tapped button.
     */
    private SwipItemLayout silSwipItem;  //subItem 滑动菜单
    private TextView tvMore; //subItem 滑动菜单-更多
    private TextView tvClear; //subItem 滑动菜单-清空
    private TextView tvRedo; //subItem 滑动菜单-重做
    private ImageView ivRedo; //subItem-重做 图标
    private TextView tvNumber; //序号
    private TextView tvStuName; //学生姓名
    private TextView tvStuNumber; //学生学号
    private LinearLayout llScore; //分数
    private TextView tvScore;
    private RelativeLayout rlRankOfSchool;
    private TextView tvRankOfSchool; //scene is under Exam,school rank
    private TextView tvTotalRank; //scene is under Exam,total rank
    private LinearLayout llUnCorrect; //scene is under Exam，the student not finished,such as 'unsubmit_exam,unCorrect;
    private TextView tvUnCorrect; //student state
    private LinearLayout llUseTime; //作答用时
    private TextView tvUseTime;
    private ImageView ivUseTimeHelp;
    private LinearLayout llIntersection;
    private LinearLayout llWrongQuestion; //错题
    private TextView tvWrongQuestion;
    private LinearLayout llRevisions;//订正情况
    private TextView tvRevisions;
    private ImageView ivCorrections;//最新批改图标
    /**
     * Container around the correction icon; scene methods choose GONE or INVISIBLE for it, while
     * the offline block in setValue hides the icon itself and shows tvCorrections instead.
     */
    private FrameLayout flCorrections;//最新批改图标
    private TextView tvCorrections;//最新批改
    private ImageView ivArrow;
    private RelativeLayout rlResponse;
    private LinearLayout llLearnAttitude;
    private TextView tvLearnAttitude; //学习态度
    private LinearLayout llCheckWrongScore;
    private TextView tvCheckWrongScore;//检查错误分数
    private LinearLayout llCheckAttitude;
    private TextView tvCheckAttitude;//检查态度
    private LinearLayout llCheckRevision;
    private TextView tvCheckRevision;//检查订正
    private LinearLayout llBeLate; //迟交文字（仅假期作业显示）
    private TextView tvBeLate;
    private TextView tvSubmitTime;
    private TextView tvSubmitDay;
    private LinearLayout llCorrectionMethod; //批改方式
    private TextView tvCorrectionMethod;
    private View llScoreLevel;//等第
    private TextView tvScoreLevel;

    /**
     * subClass UnSubmit Item
     */
    private RelativeLayout rlUnsubmitItem;//stateUnsubmit
    private LinearLayout llUnsubmitExpan;
    private TextView tvUnsubmitCount;
    /**
     * Swipe container of the unsubmitted row; setUnsubmitTableData sets its swipe switch on every
     * bind, and onClick passes it for the clear button.
     */
    private SwipItemLayout silUnSwipItem; //未提交行滑动菜单
    private TextView tvUnClear; //未提交行滑动菜单-清空
    private LinearLayout llUnItem; //未提交行背景
    private TextView tvUnNumber; //序号
    private TextView tvUnStuName; //学生姓名
    private TextView tvUnStuNumber; //学生学号
    private TextView tvUnsubmit; //status
    private RelativeLayout rlUnResponse;

    /**
     * Starts at -1, which matches neither 0 nor 1. getLayoutParams then uses the narrower width,
     * the scene methods take their non-0 branches, and the short-time help icon in setValue, which
     * needs 1, stays hidden until setOrientationState is called.
     */
    private int mOrientationState = -1; //屏幕方向状态
    /**
     * setUnsubmitText shows the up arrow only for 2; 1 and any other value show the down arrow.
     */
    private int mUnsubmitViewState = 1; //未提交列表展开状态，2 为展开
    /**
     * Chooses which column layout setValue applies; the catch-up scene is used if setSceneStatus
     * is never called.
     */
    private StatisicsSceneStatusEnum mSceneStatus = StatisicsSceneStatusEnum.SCENE_CATCH_UP; //当前场景

    /**
     * Compared against WorkTypeEnum values to tell answer-sheet and exam work apart from normal
     * work, mainly in the unmarked branch and in the choice of revision icon in setValue.
     */
    private int mWorkType = WorkTypeEnum.WORK_OF_NORMAL.getValue();
    //是否显示等第
    private boolean rankWorkOpen = false;
    /**
     * Supplies the student-number sort state; while it is null, getStudentNumberSortState falls
     * back to 1, which hides student numbers.
     */
    private WorkAdapterInternalCall workAdapterInternalCall;
    //是否为作业本
    private boolean isWorkBook = false;
    private boolean isNormalBook = false;
    /**
     * Used together with isWorkBook or isNormalBook in the scene methods: work that is a workbook
     * or normal book and also offline loses its correction, revision and timing columns.
     */
    private boolean isAssignWayOffline; //作业形式
    /**
     * Reference value for the short-time help icon: a student whose cost time is under one fifth
     * of this gets the icon in the catch-up scene.
     */
    private long mAvgCostTime;//平均作答用时
    private boolean isHolidayWork = false;
    /**
     * Both rank states start as UNFINISHED, so the exam scene shows no numeric rank until
     * setCorrectState passes CORRECTED; the school rank and the total rank are gated separately.
     */
    private ExamCorrectState schoolCorrectState = ExamCorrectState.UNFINISHED;
    private ExamCorrectState totalCorrectState = ExamCorrectState.UNFINISHED;
    /**
     * Receives taps on the swipe-menu buttons of both row kinds; while it is null, those taps are
     * dropped.
     */
    private OnSwipItemClickListener mOnSwipItemClickListener = null;
    /**
     * When true, catch-up work is laid out as an answer sheet, the short-time help icon is
     * suppressed, answer-sheet work keeps its score column hidden when unmarked, and the revisal
     * scene hides its check-revision, correction-icon and method columns.
     */
    private boolean isSheetEmendOpen = false;//答题卡作业订正开关
    private boolean isAIWork = false;//是否AI作业
    private int photoType;//拍照开关类型
    /**
     * Compared with HolidayCorrectingMethodEnum.TRUE_OR_FALSE for holiday work: with that method
     * the score column shows '-' instead of a number.
     */
    private int scoreCorrection;//计分方式

    /**
     * The cast means the object must be a WorkStatisticsItemEntity, or a ClassCastException is
     * thrown before any view changes.
     */
    @Override
    public void setValue(int position, Object object) {
        AppMethodBeat.i(20931);
        setValue(position, (WorkStatisticsItemEntity) object);
        AppMethodBeat.o(20931);
    }

    /**
     * All view lookups are left to bindView and bindCustomView; this constructor only passes its
     * arguments to the base class.
     */
    public WorkStatisticsViewHolder(View view, int itemType, OnListItemClickListener listener) {
        super(view, itemType, listener);
        AppMethodBeat.i(20772);
        AppMethodBeat.o(20772);
    }

    /**
     * Stores holiday, AI and answer-sheet-revision flags plus two holiday settings. Like the other
     * setters it only stores values, which setValue and setUnsubmitTableData read at bind time, so
     * it must be called before those.
     */
    public void setHolidayWorkParam(boolean isHolidayWork, int photoType, int scoreCorrection,
            boolean isSheetEmendOpen, boolean isAIWork) {
        this.isHolidayWork = isHolidayWork;
        this.photoType = photoType;
        this.scoreCorrection = scoreCorrection;
        this.isSheetEmendOpen = isSheetEmendOpen;
        this.isAIWork = isAIWork;
    }

    public void setWorkAdapterInternalCall(WorkAdapterInternalCall workAdapterInternalCall) {
        this.workAdapterInternalCall = workAdapterInternalCall;
    }

    public void setRankWorkOpen(boolean rankWorkOpen) {
        this.rankWorkOpen = rankWorkOpen;
    }

    public void setWorkType(int workType) {
        this.mWorkType = workType;
    }

    public void setWorkBook(boolean workBook) {
        this.isWorkBook = workBook;
    }

    public void setNormalBook(boolean normalBook) {
        this.isNormalBook = normalBook;
    }

    public void setAssignWayOffline(boolean assignWayOffline) {
        this.isAssignWayOffline = assignWayOffline;
    }

    /**
     * The two states are kept apart because setValue shows the total rank only when a positive
     * school rank has CORRECTED school state and, in addition, a positive total rank has CORRECTED
     * total state.
     */
    public void setCorrectState(ExamCorrectState schoolCorrectState, ExamCorrectState totalCorrectState) {
        this.schoolCorrectState = schoolCorrectState;
        this.totalCorrectState = totalCorrectState;
    }

    public void setOnSwipItemClickListener(OnSwipItemClickListener listener) {
        this.mOnSwipItemClickListener = listener;
    }

    /**
     * 0 and other values choose different column sets and widths; 1 also allows the short-time
     * help icon. The value is read at bind time, so a change needs a rebind to take effect.
     */
    public void setOrientationState(int state) {
        this.mOrientationState = state;
    }

    public void setUnsubmitViewState(int state) {
        this.mUnsubmitViewState = state;
    }

    public void setSceneStatus(StatisicsSceneStatusEnum status) {
        this.mSceneStatus = status;
    }

    public void setAvgCostTime(long avgCostTime) {
        this.mAvgCostTime = avgCostTime;
    }

    /**
     * Looks up views for the two extra row types: type 1 is the header counting unsubmitted
     * students and type 2 is a single unsubmitted student. Other types bind nothing here, and the
     * fields of the other kind stay null, so setUnsubmitText must only run on type 1 holders and
     * setUnsubmitTableData on type 2.
     */
    @Override
    protected void bindCustomView(View view, int viewType) {
        AppMethodBeat.i(20798);
        if (viewType == 1) {//未提交部分
            rlUnsubmitItem = CommonUtil.findView(view, R.id.rlUnsubmitItem);
            llUnsubmitExpan = CommonUtil.findView(view, R.id.llUnsubmitExpan);
            tvUnsubmitCount = CommonUtil.findView(view, R.id.tvUnsubmitCount);
            ivArrow = CommonUtil.findView(view, R.id.ivArrow);
            // The reminder button gets a click listener but is hidden at once, so it takes no taps
            // while GONE.
            TextView tvReminding = CommonUtil.findView(view, R.id.tvReminding);
            tvReminding.setOnClickListener(this);
            tvReminding.setVisibility(View.GONE);
        } else if (viewType == 2) {//未提交学生行
            silUnSwipItem = CommonUtil.findView(view, R.id.silUnSwipItem);
            tvUnClear = CommonUtil.findView(view, R.id.tvUnClear);
            llUnItem = CommonUtil.findView(view, R.id.llUnItem);
            tvUnNumber = CommonUtil.findView(view, R.id.tvUnNumber);
            tvUnStuName = CommonUtil.findView(view, R.id.tvUnStuName);
            tvUnStuNumber = CommonUtil.findView(view, R.id.tvUnStuNumber);
            tvUnsubmit = CommonUtil.findView(view, R.id.tvUnsubmit);
            // The reminder area is hidden and its icon's listener cleared, so only the response
            // area and the row itself react to taps in this row type.
            LinearLayout llReminding = CommonUtil.findView(view, R.id.llReminding);
            ImageView ivReminding = CommonUtil.findView(view, R.id.ivReminding);
            rlUnResponse = CommonUtil.findView(view, R.id.rlUnResponse);
            ImageView ivUnResponse = CommonUtil.findView(view, R.id.ivUnResponse);
            rlUnResponse.setOnClickListener(this);
            ivUnResponse.setOnClickListener(this);
            llUnItem.setOnClickListener(this);
            llReminding.setVisibility(View.GONE);
            ivReminding.setOnClickListener(null);

            // The clear button is clickable only while the menu is open; closing the menu removes
            // the listener again, so a tap where the hidden button sits does nothing.
            silUnSwipItem.addSwipeListener(new SwipItemLayout.SwipeListener() {
                @Override
                public void onSwipeOpen(SwipItemLayout layout) {
                    AppMethodBeat.i(20738);
                    tvUnClear.setOnClickListener(WorkStatisticsViewHolder.this);
                    AppMethodBeat.o(20738);
                }

                @Override
                public void onSwipeClose(SwipItemLayout layout) {
                    AppMethodBeat.i(20740);
                    tvUnClear.setOnClickListener(null);
                    AppMethodBeat.o(20740);
                }
            });
        }
        AppMethodBeat.o(20798);
    }

    /**
     * Looks up every view of the full student row and wires the fixed click targets; the
     * swipe-menu buttons are wired only through the swipe listener below. ivResponse stays local
     * because nothing touches it after its listener is set.
     */
    @Override
    protected void bindView(View view) {
        AppMethodBeat.i(20804);

        silSwipItem = CommonUtil.findView(view, R.id.silSwipItem);
        tvMore = CommonUtil.findView(view, R.id.tvMore);
        tvClear = CommonUtil.findView(view, R.id.tvClear);
        tvRedo = CommonUtil.findView(view, R.id.tvRedo);
        llItem = CommonUtil.findView(view, R.id.llItem);
        llItem.setOnClickListener(this);
        tvNumber = CommonUtil.findView(view, R.id.tvNumber);
        tvStuName = CommonUtil.findView(view, R.id.tvStuName);
        tvStuNumber = CommonUtil.findView(view, R.id.tvStuNumber);
        llScore = CommonUtil.findView(view, R.id.llScore);
        tvScore = CommonUtil.findView(view, R.id.tvScore);
        llScoreLevel = CommonUtil.findView(view, R.id.llScoreLevel);
        tvScoreLevel = CommonUtil.findView(view, R.id.tvScoreLevel);
        rlRankOfSchool = CommonUtil.findView(view, R.id.rlRankOfSchool);
        tvRankOfSchool = CommonUtil.findView(view, R.id.tvRankOfSchool);
        tvTotalRank = CommonUtil.findView(view, R.id.tvTotalRank);
        llUnCorrect = CommonUtil.findView(view, R.id.llUnCorrect);
        tvUnCorrect = CommonUtil.findView(view, R.id.tvUnCorrect);
        llUseTime = CommonUtil.findView(view, R.id.llUseTime);
        tvUseTime = CommonUtil.findView(view, R.id.tvUseTime);
        ivUseTimeHelp = CommonUtil.findView(view, R.id.ivUseTimeHelp);
        llIntersection = CommonUtil.findView(view, R.id.llIntersection);
        tvSubmitTime = CommonUtil.findView(view, R.id.tvSubmitTime);
        tvSubmitDay = CommonUtil.findView(view, R.id.tvSubmitDay);
        llBeLate = CommonUtil.findView(view, R.id.llBeLate);
        tvBeLate = CommonUtil.findView(view, R.id.tvBeLate);
        llCorrectionMethod = CommonUtil.findView(view, R.id.llCorrectionMethod);
        tvCorrectionMethod = CommonUtil.findView(view, R.id.tvCorrectionMethod);
        llWrongQuestion = CommonUtil.findView(view, R.id.llWrongQuestion);
        tvWrongQuestion = CommonUtil.findView(view, R.id.tvWrongQuestion);
        llRevisions = CommonUtil.findView(view, R.id.llRevisions);
        tvRevisions = CommonUtil.findView(view, R.id.tvRevisions);
        ivCorrections = CommonUtil.findView(view, R.id.ivCorrections);
        tvCorrections = CommonUtil.findView(view, R.id.tvCorrections);
        rlResponse = CommonUtil.findView(view, R.id.rlResponse);
        ImageView ivResponse = CommonUtil.findView(view, R.id.ivResponse);
        llLearnAttitude = CommonUtil.findView(view, R.id.llLearnAttitude);
        tvLearnAttitude = CommonUtil.findView(view, R.id.tvLearnAttitude);
        flCorrections = CommonUtil.findView(view, R.id.flCorrections);
        llCheckWrongScore = CommonUtil.findView(view, R.id.llCheckWrongScore);
        tvCheckWrongScore = CommonUtil.findView(view, R.id.tvCheckWrongScore);
        llCheckAttitude = CommonUtil.findView(view, R.id.llCheckAttitude);
        tvCheckAttitude = CommonUtil.findView(view, R.id.tvCheckAttitude);
        llCheckRevision = CommonUtil.findView(view, R.id.llCheckRevision);
        tvCheckRevision = CommonUtil.findView(view, R.id.tvCheckRevision);
        ivRedo = CommonUtil.findView(view, R.id.iv_redo);

        //添加OnClick
        ivCorrections.setOnClickListener(this);
        rlResponse.setOnClickListener(this);
        ivResponse.setOnClickListener(this);
        // On open, tvMore and tvRedo get a listener only if they are visible at that moment, which
        // setValue decides per row (tvMore by scene and attitude, tvRedo by schedule). On close,
        // all three listeners are removed until the next open.
        silSwipItem.addSwipeListener(new SwipItemLayout.SwipeListener() {
            @Override
            public void onSwipeOpen(SwipItemLayout layout) {
                AppMethodBeat.i(20766);
                if (tvMore.getVisibility() == View.VISIBLE) {
                    tvMore.setOnClickListener(WorkStatisticsViewHolder.this);
                }
                tvClear.setOnClickListener(WorkStatisticsViewHolder.this);
                if (tvRedo.getVisibility() == View.VISIBLE) {
                    tvRedo.setOnClickListener(WorkStatisticsViewHolder.this);
                }
                AppMethodBeat.o(20766);
            }

            @Override
            public void onSwipeClose(SwipItemLayout layout) {
                AppMethodBeat.i(20768);
                tvMore.setOnClickListener(null);
                tvClear.setOnClickListener(null);
                tvRedo.setOnClickListener(null);
                AppMethodBeat.o(20768);
            }

        });

        AppMethodBeat.o(20804);
    }

    /**
     * Fills the full student row. Order matters: first the grade column and response area, then
     * the scene method that sets column visibility, then per-field texts and colors that can
     * override that visibility (unmarked exam work hides the score column, for example), and last
     * the offline overrides. Many views are reset on each pass because the holder is reused for
     * different students.
     */
    public void setValue(int position, WorkStatisticsItemEntity entity) {
        AppMethodBeat.i(20865);
        mPosition = position;
        StudentWorkStatistic statistic = entity.getStudentWorkStatistic();

        // Grade text gets the normal color and the off-center layout here; the unmarked branch
        // later turns it gray and centers it.
        llScoreLevel.setVisibility(rankWorkOpen ? View.VISIBLE : View.GONE);
        tvScoreLevel.setText(statistic.getLevelShow());
        tvScoreLevel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_dark));
        updateScoreLevelView(false);

        // INVISIBLE rather than GONE keeps the response area's space in the row layout.
        if (isHolidayWork) {
            //假期作业隐藏回执
            rlResponse.setVisibility(View.INVISIBLE);
        } else {
            rlResponse.setVisibility(View.VISIBLE);
        }
        // Each scene method sets the visibility of the columns it handles; when the answer-sheet
        // revision switch is on, catch-up work takes the answer-sheet layout.
        switch (mSceneStatus) {
            case SCENE_CATCH_UP://赶进度
                //开启答题卡订正时按答题卡场景显示
                if (isSheetEmendOpen) {
                    setSceneAnswerSheet();
                } else {
                    setSceneCatchUpView();
                }
                break;
            case SCENE_DISORDERLY_CONDUCT://学情状态下的作业
                setSceneDisorderlyConductView();
                break;
            case SCENE_PROOFREADING://检查状态下的的作业
                setSceneProofreadingView();
                break;
            case SCENE_REVISAL://订正状态下的的作业
                setSceneRevisalView();
                break;
            case SCENE_ANSWER_SHEET://纯答题卡类型的作业
                setSceneAnswerSheet();
                break;
            case SCENE_EXAM:
                setSceneExam();
                break;
            default:
                break;
        }
        //“作答用时”按横竖屏状态设固定宽度
        llUseTime.setLayoutParams(getLayoutParams(llUseTime));

        // Reused as the absent label in both the exam rank column and the uncorrected-state column
        // below.
        String stateUnsubmit = itemView.getContext().getResources().getString(R.string.unsubmit_exam);

        //基础信息
        boolean isUnsubmitted = statistic.isExamAbsent();

        // Rows alternate background by the statistic's own number, not by adapter position: odd
        // numbers such as 3 get white, even numbers such as 4 get gray_f9.
        int number = statistic.getNumber();
        if (number % 2 != 0) {
            llItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        } else {
            llItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.gray_f9));
        }
        tvNumber.setText(String.valueOf(number));

        // A missing name falls back to the user id, so a student with an empty name and id 1024
        // shows '1024'.
        String stuName = statistic.getUserName();
        if (TextUtils.isEmpty(stuName)) {
            stuName = String.valueOf(statistic.getUserId());
        }
        tvStuName.setText(stuName);

        // The redo icon and the focus icon never show together: a redo row shows ivRedo and clears
        // the name's drawable, otherwise focusOn 1 puts the focus icon to the right of the name.
        boolean isRedo = statistic.isRedo();
        if (isRedo) {
            //重做
            ivRedo.setVisibility(View.VISIBLE);
            tvStuName.setCompoundDrawables(null, null, null, null);
        } else {
            ivRedo.setVisibility(View.GONE);
            int focusOn = statistic.getFocusOn();
            if (focusOn == 1) {
                ImageUtils.setTextDrawableRight(XhTchApplication.getXhApplication().getApplicationContext(), tvStuName, R.mipmap.ic_focus_on);
                // The padding is given in pixels, with no density conversion.
                tvStuName.setCompoundDrawablePadding(6);
            } else {
                tvStuName.setCompoundDrawables(null, null, null, null);
            }
        }

        tvStuNumber.setText(statistic.getStudentNo());
        //根据排序状态显示学生学号
        int state = getStudentNumberSortState();
        // Student numbers appear only for sort states 2, 3 and 4; state 1, the fallback when no
        // adapter callback is set, hides them.
        if (state == 2 || state == 3 || state == 4) {
            tvStuNumber.setVisibility(View.VISIBLE);
        } else {
            tvStuNumber.setVisibility(View.GONE);
        }
        String workId = statistic.getWorkId();
        String scoreValue;
        // scoreValue is computed once here and also reused by the unmarked branch further down.
        if (isHolidayWork || isAIWork) {
            scoreValue = CommonUtil.formatOnlyScore(statistic.getScore());
        } else {
            scoreValue = CommonUtil.formatScore(statistic.getScore(), false, workId);
        }
        //缺考且非重做
        if (isUnsubmitted && !isRedo) {
            //不显示分数
            tvScore.setVisibility(View.GONE);
        } else if (isAIWork && statistic.getCorrectState() == 0) {
            //未批改状态展示为-
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText("-");
        } else if (isHolidayWork &&
                (scoreCorrection == HolidayCorrectingMethodEnum.TRUE_OR_FALSE.getValue())) {
            //对错计分方式展示-
            tvScore.setVisibility(View.VISIBLE);
            tvScore.setText("-");
        } else {
            //展示分数
            tvScore.setVisibility(View.VISIBLE);
            // The score and grade listeners are cleared here; the unmarked branch below sets them
            // again when getNoProofreadState() is 0.
            tvScore.setText(scoreValue);
            tvScore.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_dark));
            llScore.setOnClickListener(null);
            llScoreLevel.setOnClickListener(null);
        }

        // The help icon is hidden and its listener cleared first, so a recycled row does not keep
        // an earlier student's icon.
        ivUseTimeHelp.setVisibility(View.GONE);
        ivUseTimeHelp.setOnClickListener(null);
        //作答用时、提交时间、提交日期
        //设置作答用时内容
        long costTime = statistic.getCostTime();
        boolean isOffline = statistic.isOffline();
        // Offline work with zero or negative cost shows '-'; online work with cost 0 is still
        // passed to the formatter.
        if (isOffline && costTime <= 0) {
            //小于等于0秒且为离线作业，只需要显示-
            tvUseTime.setText("-");
        } else {
            tvUseTime.setText(TimeUtil.secToTimeHmCN(costTime));
        }
        tvUseTime.setVisibility(View.VISIBLE);
        // Help icon condition: catch-up scene, answer-sheet revision off, orientation 1, online
        // work, and cost below a fifth of the average. With mAvgCostTime 600 the threshold is
        // 120.0, so a cost of 90 shows the icon and 150 does not. With an average of 0 the
        // threshold is 0 and no non-negative cost passes.
        if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_CATCH_UP &&
                !isSheetEmendOpen &&
                mOrientationState == 1 &&
                !isOffline && costTime < (mAvgCostTime * 1.0f / 5.0f)) {
            //用时小于平均值5分之1时显示提示
            ivUseTimeHelp.setVisibility(View.VISIBLE);
            ivUseTimeHelp.setOnClickListener(this);
        }

        //设置提交时间的内容
        int status = statistic.getSchedule();
        // The redo menu button is hidden for schedules of 2 or less unless the student is marked
        // absent. Example: schedule 1 and not absent hides it, schedule 1 and absent shows it, and
        // schedule 3 shows it either way.
        if ((status <= 2) && !isUnsubmitted) {
            tvRedo.setVisibility(View.GONE);
        } else {
            tvRedo.setVisibility(View.VISIBLE);
        }

        //重置错题/订正情况/学习态度/检查态度/检查订正/批改方式内容
        tvWrongQuestion.setText("");
        tvRevisions.setText("");
        tvRevisions.setVisibility(View.GONE);
        int gray = ContextCompat.getColor(itemView.getContext(), R.color.gray);
        tvRevisions.setTextColor(gray);
        tvLearnAttitude.setText("");
        tvLearnAttitude.setTextColor(gray);
        tvCheckAttitude.setText("");
        tvCheckAttitude.setTextColor(gray);
        tvCheckRevision.setText("");
        tvCheckRevision.setTextColor(gray);
        ivCorrections.setImageResource(0);
        tvCorrectionMethod.setText("");
        tvCorrectionMethod.setTextColor(ContextCompat.getColor(itemView.getContext(),
                R.color.gray_dark));
        llCheckRevision.setOnClickListener(this);
        //迟交文字（仅假期作业展示）
        if (isHolidayWork) {
            // getLateHandIn returns a Boolean that may be null; null is treated like false and
            // shows '-'.
            Boolean lateHandIn = statistic.getLateHandIn();
            if (null != lateHandIn && lateHandIn) {
                tvBeLate.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.color_FFF85A40));
                tvBeLate.setText("迟交");
            } else {
                tvBeLate.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.gray_dark));
                tvBeLate.setText("-");
            }
        } else {
            // Non-holiday work leaves the late column empty; its container llBeLate is hidden by
            // every scene method except the catch-up one for holiday work.
            tvBeLate.setText("");
        }

        // A row counts as not handed in when the hand-in time is exactly 0 and the schedule is 0,
        // 1 or 2. Absent students skip this branch and go through the submitted branch, which
        // passes their time, possibly 0, to the formatter.
        long submitTime = statistic.getHandInTime();
        boolean isNotHand = 0 == submitTime &&
                (status == 0 || status == 1 || status == 2);
        if (isNotHand && !isUnsubmitted) {
            //暂无提交：不显示提交时间、提交日期
            tvSubmitTime.setVisibility(View.GONE);
            tvSubmitDay.setVisibility(View.GONE);
            tvLearnAttitude.setText("-");
        } else {
            tvSubmitTime.setVisibility(View.VISIBLE);
            // Only a two-element result is used: element 0 is the clock text and element 1 the day
            // text. Any other length leaves both texts as they were, so a recycled row can keep
            // earlier values.
            String[] split = TimeUtil.getSubmitTime(submitTime);
            if (split.length == 2) {
                String hm = split[0];
                String day = split[1];
                tvSubmitTime.setText(hm);
                if (!TextUtils.isEmpty(day)) {
                    // Outside the current week, a day text containing 周 gets 上 in front, so '周二'
                    // becomes '上周二'; other day texts are shown unchanged.
                    if (GetTimeUtil.isThisWeek(submitTime)) {
                        tvSubmitDay.setText(day);
                    } else {
                        if (day.contains("周")) {
                            day = "上" + day;
                            tvSubmitDay.setText(day);
                        } else {
                            tvSubmitDay.setText(day);
                        }
                    }
                    tvSubmitDay.setVisibility(View.VISIBLE);
                } else {
                    tvSubmitDay.setVisibility(View.GONE);
                }
            }

            // delayState 1 uses dark gray and 2 uses red; any other value leaves the colors from
            // the previous bind.
            int delayState = statistic.getDelayState();//迟交状态
            if (delayState == 1) {
                tvSubmitTime.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.gray_dark));
                tvSubmitDay.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.gray_dark));
            } else if (delayState == 2) {
                tvSubmitTime.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.bg_red_e74));
                tvSubmitDay.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.bg_red_e74));
            }
            // correctState 0 shows a label and the green icon only when the schedule is 4; 1 and 2
            // get fixed labels; other values clear the label.
            int correctState = statistic.getCorrectState();//批改方式
            switch (correctState) {
                case 0:
                    //默认状态不批改
                    if (status == 4) {
                        tvCorrectionMethod.setText("未批改");
                        tvCorrectionMethod.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                R.color.gray));
                        ivCorrections.setImageResource(R.mipmap.ic_work_green);
                    }
                    break;
                case 1:
                    tvCorrectionMethod.setText("已总批");
                    break;
                case 2:
                    tvCorrectionMethod.setText("已单批");
                    break;
                default:
                    tvCorrectionMethod.setText("");
                    break;
            }

            //其他部分数据
            int wrongNum = statistic.getWrongNum();
            if (wrongNum < 0) {
                wrongNum = 0;
            }
            if (isUnsubmitted && !isRedo) {
                tvWrongQuestion.setVisibility(View.GONE);//错题为不显示
            } else {
                tvWrongQuestion.setVisibility(View.VISIBLE);
                tvWrongQuestion.setText(String.valueOf(wrongNum));
                tvWrongQuestion.setTextColor(ContextCompat.getColor(itemView.getContext(),
                        R.color.black_dark));
            }
            // The revisions text is visible and clickable for every row reaching this branch; the
            // offline block at the end removes the listener and replaces the text with '-'.
            tvRevisions.setVisibility(View.VISIBLE);
            tvRevisions.setOnClickListener(this);
            //考试场景显示排名
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                rlRankOfSchool.setVisibility(View.VISIBLE);
                llUnCorrect.setVisibility(View.GONE);
                int schoolRank = statistic.getSchoolRank();
                if (isUnsubmitted && !isRedo) {
                    //应考未考 根据排名是否返回来确认是否显示
                    if (schoolRank < 0) {
                        rlRankOfSchool.setVisibility(View.GONE);
                    } else {
                        rlRankOfSchool.setVisibility(View.VISIBLE);
                        tvRankOfSchool.setText(stateUnsubmit);
                    }
                } else {
                    if (schoolRank > 0 && schoolCorrectState == ExamCorrectState.CORRECTED) {
                        tvRankOfSchool.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.getContext().
                                getResources().getDimension(R.dimen.sp_20));
                        tvRankOfSchool.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                R.color.black_dark));
                        tvRankOfSchool.setText(String.valueOf(schoolRank));
                        int totalRank = statistic.getTotalRank();
                        if (totalRank > 0 && totalCorrectState == ExamCorrectState.CORRECTED) {
                            tvTotalRank.setVisibility(View.VISIBLE);
                            String total = "总" + totalRank;
                            tvTotalRank.setText(total);
                        } else {
                            tvTotalRank.setVisibility(View.GONE);
                        }
                    } else {
                        tvTotalRank.setVisibility(View.GONE);
                        //未批、缺考
                        if (isUnsubmitted) {
                            tvRankOfSchool.setText("--");
                            tvRankOfSchool.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                    R.color.gray));
                        } else {
                            tvRankOfSchool.setText("待揭晓");
                            tvRankOfSchool.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                    R.color.color_d8d8d8));
                        }
                        tvRankOfSchool.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                itemView.getContext().getResources().getDimension(R.dimen.sp_18));
                    }
                }
            }

            String mSkinNoDone;
            //未批改状态一致处理
            if (status == 4) {
                llUnCorrect.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
                tvRevisions.setText("未批改");
                tvLearnAttitude.setText("未批改");
                tvCheckWrongScore.setText("-");
                tvCheckAttitude.setText("未批改");
                tvCheckRevision.setText("未批改");
                ivCorrections.setImageResource(R.mipmap.ic_work_green);

                tvScore.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray));
                tvScoreLevel.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray));
                updateScoreLevelView(true);
                // Answer-sheet work shows the score column again unless answer-sheet revision is
                // on, overriding what the scene method chose.
                if (mWorkType == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()) {//答题卡作业
                    if (!isSheetEmendOpen) {
                        llScore.setVisibility(View.VISIBLE);
                    }
                    checkScoreLevel();
                    //显示未批
                    tvScore.setText("未批");
                    tvScoreLevel.setText("未批");
                    tvWrongQuestion.setText("未批");
                    tvWrongQuestion.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray));
                } else if (mWorkType == WorkTypeEnum.WORK_OF_EXAM.getValue()
                        || mWorkType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {//考试
                    // Exam work hides the rank, score, revision and wrong-question columns and
                    // shows only the uncorrected label in their place.
                    rlRankOfSchool.setVisibility(View.GONE);
                    //未批 未考要显示未批
                    llUnCorrect.setVisibility(View.VISIBLE);
                    llScore.setVisibility(View.GONE);
                    llRevisions.setVisibility(View.GONE);
                    llWrongQuestion.setVisibility(View.GONE);
                    mSkinNoDone = itemView.getContext().getResources().getString(R.string.un_correct);
                    tvUnCorrect.setText(mSkinNoDone);
                    tvUnCorrect.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_d3d3d3));
                }
                // No-proofread state 0 makes the score and grade columns clickable. Other states
                // refill the columns: score form 1 shows 未批 for score, grade and wrong count; a
                // null or other score form shows the score (or '-' for holiday true-or-false and
                // unmarked AI work) and the wrong count.
                if (entity.getNoProofreadState() == 0) {
                    llScore.setOnClickListener(this);
                    llScoreLevel.setOnClickListener(this);
                } else {
                    if (null != statistic.getScoreForm() && statistic.getScoreForm().intValue() == 1) {
                        //等第制 不校对的情况下需要变更为未批
                        tvWrongQuestion.setText("未批");
                        tvScore.setText("未批");
                        tvScoreLevel.setText("未批");
                        tvWrongQuestion.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.gray));
                    } else {//百分制
                        if (isHolidayWork &&
                                (scoreCorrection == HolidayCorrectingMethodEnum.TRUE_OR_FALSE.getValue())) {
                            //对错计分方式展示-
                            tvScore.setText("-");
                        } else if (isAIWork && statistic.getCorrectState() == 0) {
                            //未批改状态展示为-
                            tvScore.setText("-");
                        } else {
                            tvScore.setText(scoreValue);
                        }
                        tvWrongQuestion.setText(String.valueOf(statistic.getWrongNum()));
                    }
                }
            } else {//其他status状态
                // Learning and checking attitudes come from their enum codes, with colors chosen
                // by value and the localized 'other' text for values not listed; empty names show
                // '-'. In the learning-attitude and checking scenes, a default or unknown attitude
                // also hides the More menu button.
                llUnCorrect.setVisibility(View.GONE);
                //学习态度
                LearnAttitudeEnum learnAttitudeEnum = LearnAttitudeEnum.valueOf(statistic.getLearnAttitudeNo());
                String learnAttitudeName = learnAttitudeEnum.getName();
                switch (learnAttitudeEnum) {
                    case DEFAULT:
                    case LEARNATTITUDE_UNKNOW:
                        //更多
                        if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_DISORDERLY_CONDUCT) {
                            tvMore.setVisibility(View.GONE);
                        }
                        break;
                    case LEARNATTITUDE_RANDOM: //随便写
                    case LEARNATTITUDE_CONFIRM_RANDOM: //放弃题随便写学习态度
                    case LEARNATTITUDE_DUPLICATE: //相似率高
                    case LEARNATTITUDE_CONFIRM_DUPLICATE: //放弃题相似率高学习态度
                        tvLearnAttitude.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_f85a40));
                        break;
                    case LEARNATTITUDE_GOOD: //认真负责
                        tvLearnAttitude.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_dark));
                        break;
                    default:
                        learnAttitudeName = XhTchApplication.getXhApplication().getString(R.string.other);
                        break;
                }
                if (TextUtils.isEmpty(learnAttitudeName)) {
                    learnAttitudeName = "-";
                }
                tvLearnAttitude.setText(learnAttitudeName);

                tvCheckWrongScore.setText(String.valueOf(statistic.getCheckWrongScore()));
                //检查态度
                CheckAttitudeEnum checkAttitudeEnum = CheckAttitudeEnum.valueOf(statistic.getCheckAttitudeNo());
                String checkAttitudeName = checkAttitudeEnum.getName();
                switch (checkAttitudeEnum) {
                    case DEFAULT:
                    case CHECKATTITUDE_UNKNOW:
                        if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_PROOFREADING) {
                            tvMore.setVisibility(View.GONE);
                        }
                        break;
                    case CHECKATTITUDE_RANDOM:
                        tvCheckAttitude.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_f85a40));
                        break;
                    case CHECKATTITUDE_DIFFERENT:
                    case CHECKATTITUDE_GOOD:
                        tvCheckAttitude.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_dark));
                        break;
                    default:
                        checkAttitudeName = XhTchApplication.getXhApplication().getString(R.string.other);
                        break;
                }
                if (TextUtils.isEmpty(checkAttitudeName)) {
                    checkAttitudeName = "-";
                }
                tvCheckAttitude.setText(checkAttitudeName);

                // Absent students who are not redoing show the absent label in the uncorrected
                // column and skip the revision states.
                if (isUnsubmitted && !isRedo) {
                    llUnCorrect.setVisibility(View.VISIBLE);
                    tvUnCorrect.setText(stateUnsubmit);
                    tvUnCorrect.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_fb6241));
                } else {
                    //订正状态处理
                    String noCorrected;
                    // Holiday work only distinguishes hasEmended 1 (done) from any other value
                    // (not revised).
                    if (isHolidayWork) {//假期作业
                        tvRevisions.setText(statistic.getHasEmended() == 1 ? "已订完" : "未订");
                        ivCorrections.setImageResource(R.mipmap.ic_work_normal);
                    } else {
                        // Non-holiday revision states are checked in order: pending revisions,
                        // then revisions awaiting marking, then marked revisions, and last all
                        // zero meaning all correct. Example: emend 0 and haveEmend 2 gives '已订完'
                        // with '未批订2'; emend 3 and haveEmend 0 gives '未订3' with check revision
                        // '-'.
                        if (statistic.getEmendTopicNum() > 0) {
                            //未完成订正/未订完
                            noCorrected = "未订" + statistic.getEmendTopicNum();
                            tvRevisions.setText(noCorrected);
                            tvRevisions.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_f85a40));
                            ivCorrections.setImageResource(R.mipmap.ic_work_normal);
                            //有待批订正
                            if (statistic.getHaveEmendTopicNum() > 0) {
                                // The 'new' icon appears only in the catch-up, revisal and exam
                                // scenes, and only for work that is neither answer-sheet nor
                                // exam-sheet; other combinations keep the normal icon.
                                if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_CATCH_UP
                                        || mSceneStatus == StatisicsSceneStatusEnum.SCENE_REVISAL
                                        || mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                                    if (mWorkType == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()
                                            || mWorkType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                                        ivCorrections.setImageResource(R.mipmap.ic_work_normal);
                                    } else {
                                        //有待检订正和未订正并存
                                        ivCorrections.setImageResource(R.mipmap.ic_work_new);
                                    }
                                } else {
                                    ivCorrections.setImageResource(R.mipmap.ic_work_normal);
                                }
                                //检查订正
                                noCorrected = "未批订" + Math.abs(statistic.getHaveEmendTopicNum());
                                tvCheckRevision.setText(noCorrected);
                                tvCheckRevision.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                        R.color.color_f85a40));
                            } else {
                                //未批订订正次数为0的时候置空，可以点击
                                tvCheckRevision.setText("-");
                                llCheckRevision.setOnClickListener(this);
                            }
                        } else if (statistic.getHaveEmendTopicNum() > 0) {
                            //已完成订正/已订完
                            tvRevisions.setText("已订完");
                            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_CATCH_UP
                                    || mSceneStatus == StatisicsSceneStatusEnum.SCENE_REVISAL
                                    || mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                                if (mWorkType == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()
                                        || mWorkType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                                    ivCorrections.setImageResource(R.mipmap.ic_work_normal);
                                } else {
                                    //有待检订正
                                    ivCorrections.setImageResource(R.mipmap.ic_work_new);
                                }
                            } else {
                                ivCorrections.setImageResource(R.mipmap.ic_work_normal);
                            }

                            //检查订正
                            noCorrected = "未批订" + Math.abs(statistic.getHaveEmendTopicNum());
                            tvCheckRevision.setText(noCorrected);
                            tvCheckRevision.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                    R.color.color_f85a40));
                        } else if (statistic.getEmendTopicCorrectNum() > 0) {
                            //已完成订正/已订完
                            tvRevisions.setText("已订完");
                            ivCorrections.setImageResource(R.mipmap.ic_work_normal);
                            tvCheckRevision.setText("已批订");
                            tvCheckRevision.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                    R.color.gray));
                        } else {
                            /*
                                statistic.getEmendTopicNum() = 0;
                                statistic.getHaveEmendTopicNum() = 0;
                                statistic.getEmendTopicCorrectNum() = 0;
                             */
                            tvRevisions.setText("全对");
                            ivCorrections.setImageResource(R.mipmap.ic_work_normal);
                            tvCheckRevision.setText("全对");
                            tvCheckRevision.setTextColor(ContextCompat.getColor(itemView.getContext(),
                                    R.color.gray));
                        }
                    }
                }
            }
        }

        //根据离线作业标识重设部分控件的点击事件和显示
        if (statistic.isOffline()) {//离线作业
            // Offline rows swap the correction icon for a text view, show '-' for revisions and
            // check revision, remove the revision listener and the name's touch handling, and turn
            // swiping off, overriding what the branches above set.
            tvCorrections.setVisibility(View.VISIBLE);
            ivCorrections.setVisibility(View.GONE);
            tvRevisions.setText("-");
            tvRevisions.setOnClickListener(null);
            tvStuName.setOnTouchListener(null);
            silSwipItem.setSwipeEnable(false);
            //检查订正
            tvCheckRevision.setText("-");
        } else {
            tvCorrections.setVisibility(View.GONE);
            ivCorrections.setVisibility(View.VISIBLE);
            // For online rows, a press on the name turns swiping off until the finger lifts or the
            // gesture is cancelled, so a drag that starts on the name does not open the menu.
            // Returning true consumes the whole touch sequence on the name view.
            tvStuName.setOnTouchListener((view, motionEvent) -> {
                AppMethodBeat.i(20933);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        silSwipItem.setSwipeEnable(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        silSwipItem.setSwipeEnable(true);
                        break;
                    default:
                        break;
                }
                AppMethodBeat.o(20933);
                return true;
            });
            // Swiping is turned back on here because an earlier bind of an offline row may have
            // turned it off.
            silSwipItem.setSwipeEnable(true);
        }
        AppMethodBeat.o(20865);
    }

    /**
     * 根据横竖屏状态为控件设置固定宽度，去掉权重，高度铺满；返回处理后的 layoutParams。
     */
    private LinearLayout.LayoutParams getLayoutParams(View copyItem) {
        // Changes the view's existing params in place and returns the same object; the cast
        // requires the parent to be a LinearLayout. Widths are raw pixels: 155 for orientation 0
        // and 138 for any other value, including the initial -1. Weight 0 stops the parent from
        // stretching the column.
        AppMethodBeat.i(20868);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                copyItem.getLayoutParams();
        params.weight = 0;// 不要权重
        int largeWidth = 155;
        int smallWidth = 138;
        if (mOrientationState == 0) {
            params.width = largeWidth;
        } else {
            params.width = smallWidth;
        }
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        AppMethodBeat.o(20868);
        return params;
    }


    /**
     * Reapplies rankWorkOpen, so each scene method restores the grade column after an earlier bind
     * or scene hid it.
     */
    private void checkScoreLevel() {
        AppMethodBeat.i(20870);
        llScoreLevel.setVisibility(rankWorkOpen ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(20870);
    }


    /**
     * Catch-up layout. Revisions and the correction icon are hidden for offline workbook or
     * normal-book work, holiday work shows the late column and hides revisions, and AI work hides
     * revisions and timing. The checks run in this order so that the later holiday and AI rules
     * win over the earlier ones.
     */
    private void setSceneCatchUpView() {
        AppMethodBeat.i(20877);
        tvMore.setVisibility(View.GONE);

        llScore.setVisibility(View.VISIBLE);
        llBeLate.setVisibility(View.GONE);
        checkScoreLevel();

        //作业本、普通作业本的离线作业隐藏订正和批改
        if ((isWorkBook || isNormalBook) && isAssignWayOffline) {
            llRevisions.setVisibility(View.GONE);
            flCorrections.setVisibility(View.GONE);
        } else {
            llRevisions.setVisibility(View.VISIBLE);
            flCorrections.setVisibility(View.VISIBLE);
        }
        if (isHolidayWork) {//假期作业
            llBeLate.setVisibility(View.VISIBLE);
            llRevisions.setVisibility(View.GONE);
        }
        llIntersection.setVisibility(View.VISIBLE);
        // Orientation 0 shows use time but hides correction method and wrong count; other
        // orientations show wrong count and show use time and method unless the work is holiday
        // work or offline book work.
        if (mOrientationState == 0) {
            //其他控件
            llUseTime.setVisibility(View.VISIBLE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
        } else {
            llWrongQuestion.setVisibility(View.VISIBLE);
            //假期作业及作业本、普通作业本的离线作业隐藏作答用时、批改方式
            if (isHolidayWork || (isWorkBook || isNormalBook) && isAssignWayOffline) {
                llUseTime.setVisibility(View.GONE);
                llCorrectionMethod.setVisibility(View.GONE);
            } else {
                llUseTime.setVisibility(View.VISIBLE);
                llCorrectionMethod.setVisibility(View.VISIBLE);
            }
        }

        if (isAIWork) {
            llRevisions.setVisibility(View.GONE);
            llUseTime.setVisibility(View.GONE);
        }
        //其他控件
        llUnCorrect.setVisibility(View.GONE);
        rlRankOfSchool.setVisibility(View.GONE);
        llLearnAttitude.setVisibility(View.GONE);
        llCheckWrongScore.setVisibility(View.GONE);
        llCheckAttitude.setVisibility(View.GONE);
        llCheckRevision.setVisibility(View.GONE);
        AppMethodBeat.o(20877);
    }

    /**
     * Learning-attitude layout: More, score and grade are shown; offline book work hides use time
     * and makes the attitude and correction icon INVISIBLE so their space stays in the row.
     */
    private void setSceneDisorderlyConductView() {
        AppMethodBeat.i(20884);
        //更多部分
        tvMore.setVisibility(View.VISIBLE);
        llScore.setVisibility(View.VISIBLE);
        checkScoreLevel();
        //作业本、普通作业本的离线作业隐藏作答用时、学习态度、批改
        if ((isWorkBook || isNormalBook) && isAssignWayOffline) {
            llUseTime.setVisibility(View.GONE);
            llLearnAttitude.setVisibility(View.INVISIBLE);
            flCorrections.setVisibility(View.INVISIBLE);
        } else {
            llUseTime.setVisibility(View.VISIBLE);
            llLearnAttitude.setVisibility(View.VISIBLE);
            flCorrections.setVisibility(View.VISIBLE);
        }

        //其他控件
        if (mOrientationState == 0) {
            llIntersection.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
        } else {
            //作业本、普通作业本的离线作业隐藏错题、批改方式
            if ((isWorkBook || isNormalBook) && isAssignWayOffline) {
                llWrongQuestion.setVisibility(View.GONE);
                llIntersection.setVisibility(View.GONE);
                llCorrectionMethod.setVisibility(View.GONE);
            } else {
                llWrongQuestion.setVisibility(View.VISIBLE);
                llIntersection.setVisibility(View.VISIBLE);
                llCorrectionMethod.setVisibility(View.VISIBLE);
            }
        }

        //AI作业隐藏作答用时
        if (isAIWork) {
            llUseTime.setVisibility(View.GONE);
        }

        //其他控件
        llUnCorrect.setVisibility(View.GONE);
        rlRankOfSchool.setVisibility(View.GONE);
        llRevisions.setVisibility(View.GONE);
        llCheckWrongScore.setVisibility(View.GONE);
        llCheckAttitude.setVisibility(View.GONE);
        llCheckRevision.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);
        AppMethodBeat.o(20884);
    }

    /**
     * Checking layout: holiday work shows both check columns but leaves the correction icon's
     * space empty; offline book work hides the wrong-score column and blanks the check-attitude
     * and icon columns; other work shows all three.
     */
    private void setSceneProofreadingView() {
        AppMethodBeat.i(20891);

        //更多部分
        tvMore.setVisibility(View.VISIBLE);
        llScore.setVisibility(View.VISIBLE);
        checkScoreLevel();

        if (isHolidayWork) {//假期作业
            llCheckWrongScore.setVisibility(View.VISIBLE);
            llCheckAttitude.setVisibility(View.VISIBLE);
            flCorrections.setVisibility(View.INVISIBLE);
        } else if ((isWorkBook || isNormalBook) && isAssignWayOffline) {
            llCheckWrongScore.setVisibility(View.GONE);
            llCheckAttitude.setVisibility(View.INVISIBLE);
            flCorrections.setVisibility(View.INVISIBLE);
        } else {
            llCheckWrongScore.setVisibility(View.VISIBLE);
            llCheckAttitude.setVisibility(View.VISIBLE);
            flCorrections.setVisibility(View.VISIBLE);
        }


        //其他控件
        if (mOrientationState == 0) {
            llUseTime.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.GONE);
        } else {
            if (isHolidayWork) {//假期作业
                llUseTime.setVisibility(View.GONE);
                llCorrectionMethod.setVisibility(View.GONE);
                llWrongQuestion.setVisibility(View.GONE);
            } else if ((isWorkBook || isNormalBook) && isAssignWayOffline) {
                llUseTime.setVisibility(View.GONE);
                llCorrectionMethod.setVisibility(View.GONE);
                llWrongQuestion.setVisibility(View.GONE);
            } else {
                llUseTime.setVisibility(View.VISIBLE);
                llCorrectionMethod.setVisibility(View.VISIBLE);
                llWrongQuestion.setVisibility(View.VISIBLE);
            }
        }
        //其他控件
        llUnCorrect.setVisibility(View.GONE);
        rlRankOfSchool.setVisibility(View.GONE);
        llIntersection.setVisibility(View.GONE);
        llRevisions.setVisibility(View.GONE);
        llLearnAttitude.setVisibility(View.GONE);
        llCheckRevision.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);
        AppMethodBeat.o(20891);

    }

    /**
     * Revision layout: the score and grade columns are always hidden and the wrong-count column
     * always shown. The answer-sheet revision switch is applied last, so it overrides the column
     * choices made above.
     */
    private void setSceneRevisalView() {
        AppMethodBeat.i(20897);

        //更多部分
        tvMore.setVisibility(View.GONE);
        if (isHolidayWork) {//假期作业
            llRevisions.setVisibility(View.VISIBLE);
            llCheckRevision.setVisibility(View.INVISIBLE);
            flCorrections.setVisibility(View.INVISIBLE);
        } else if ((isWorkBook || isNormalBook) && isAssignWayOffline) {
            llRevisions.setVisibility(View.INVISIBLE);
            llCheckRevision.setVisibility(View.INVISIBLE);
            flCorrections.setVisibility(View.INVISIBLE);
        } else {
            llRevisions.setVisibility(View.VISIBLE);
            llCheckRevision.setVisibility(View.VISIBLE);
            flCorrections.setVisibility(View.VISIBLE);
        }

        llWrongQuestion.setVisibility(View.VISIBLE);


        //其他控件
        if (mOrientationState == 0) {
            llUseTime.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
            llIntersection.setVisibility(View.GONE);
        } else {
            llIntersection.setVisibility(View.VISIBLE);
            //假期作业及作业本、普通作业本的离线作业隐藏作答用时、批改方式
            if (isHolidayWork || (isWorkBook || isNormalBook) && isAssignWayOffline) {
                llUseTime.setVisibility(View.GONE);
                llCorrectionMethod.setVisibility(View.GONE);
            } else {
                llUseTime.setVisibility(View.VISIBLE);
                llCorrectionMethod.setVisibility(View.VISIBLE);
            }
        }
        //其他控件
        llUnCorrect.setVisibility(View.GONE);
        rlRankOfSchool.setVisibility(View.GONE);
        llScore.setVisibility(View.GONE);
        llScoreLevel.setVisibility(View.GONE);

        llLearnAttitude.setVisibility(View.GONE);
        llCheckWrongScore.setVisibility(View.GONE);
        llCheckAttitude.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);

        //答题卡订正隐藏“检查订正”
        if (isSheetEmendOpen) {
            llCheckRevision.setVisibility(View.GONE);
            flCorrections.setVisibility(View.GONE);
            llCorrectionMethod.setVisibility(View.GONE);
        }
        AppMethodBeat.o(20897);

    }

    //等第文字居中，或垂直居中并留左边距
    private void updateScoreLevelView(boolean isContentCenter) {
        AppMethodBeat.i(20899);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvScoreLevel.getLayoutParams();
        params.gravity = isContentCenter ? Gravity.CENTER : Gravity.CENTER_VERTICAL;
        params.leftMargin = isContentCenter ? 0 : DensityUtil.dp2px(36);
        tvScoreLevel.setLayoutParams(params);
        AppMethodBeat.o(20899);
    }

    //答题卡场景处理
    private void setSceneAnswerSheet() {
        AppMethodBeat.i(20903);
        tvMore.setVisibility(View.GONE);

        llScore.setVisibility(View.VISIBLE);
        checkScoreLevel();
        llWrongQuestion.setVisibility(View.VISIBLE);
        llIntersection.setVisibility(View.VISIBLE);

        //其他控件
        llUnCorrect.setVisibility(View.GONE);
        rlRankOfSchool.setVisibility(View.GONE);
        llRevisions.setVisibility(View.GONE);
        llUseTime.setVisibility(View.GONE);
        llCorrectionMethod.setVisibility(View.GONE);
        llLearnAttitude.setVisibility(View.GONE);
        llCheckWrongScore.setVisibility(View.GONE);
        llCheckAttitude.setVisibility(View.GONE);
        llCheckRevision.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);
        AppMethodBeat.o(20903);

    }

    //设置考试场景处理
    private void setSceneExam() {
        AppMethodBeat.i(20906);
        tvMore.setVisibility(View.GONE);
        tvClear.setVisibility(View.GONE);
        llScore.setVisibility(View.VISIBLE);
        checkScoreLevel();
        rlRankOfSchool.setVisibility(View.VISIBLE);
        //其他控件
        llUnCorrect.setVisibility(View.GONE);
        //答题卡考试显示错题，否则显示订正情况
        if (mWorkType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
            llRevisions.setVisibility(View.GONE);
            llWrongQuestion.setVisibility(View.VISIBLE);
        } else {
            llRevisions.setVisibility(View.VISIBLE);
            llWrongQuestion.setVisibility(View.GONE);
        }

        llIntersection.setVisibility(View.GONE);
        llUseTime.setVisibility(View.GONE);
        llCorrectionMethod.setVisibility(View.GONE);
        llLearnAttitude.setVisibility(View.GONE);
        llCheckWrongScore.setVisibility(View.GONE);
        llCheckAttitude.setVisibility(View.GONE);
        llCheckRevision.setVisibility(View.GONE);
        llBeLate.setVisibility(View.GONE);
        AppMethodBeat.o(20906);

    }

    /**
     * Fills the header row. When the entity allows expanding, the arrow reflects
     * mUnsubmitViewState and all four header views send taps to onClick, which passes them to the
     * base class; otherwise their listeners are removed and the arrow hidden, so the header cannot
     * be toggled.
     */
    public void setUnsubmitText(int position, WorkStatisticsItemEntity entity) {
        AppMethodBeat.i(20910);
        this.mPosition = position;
        // &nbsp; keeps the spaces that HTML would otherwise collapse. The count is drawn in a
        // darker color than the surrounding text.
        String stateUnsubmitInfo = "本次未交&nbsp;&nbsp;" + "<font color='#4a4a4a'>"
                + entity.getUnsubmitCount() + "</font>" + "&nbsp;&nbsp;人";
        tvUnsubmitCount.setText(Html.fromHtml(stateUnsubmitInfo));
        if (entity.isShowArrow()) {
            ivArrow.setVisibility(View.VISIBLE);
            if (mUnsubmitViewState == 2) {
                ivArrow.setImageResource(R.mipmap.ic_arrow_up_small);
            } else {
                ivArrow.setImageResource(R.mipmap.ic_arrow_down_small);
            }
            rlUnsubmitItem.setOnClickListener(this);
            llUnsubmitExpan.setOnClickListener(this);
            tvUnsubmitCount.setOnClickListener(this);
            ivArrow.setOnClickListener(this);
        } else {
            rlUnsubmitItem.setOnClickListener(null);
            llUnsubmitExpan.setOnClickListener(null);
            tvUnsubmitCount.setOnClickListener(null);
            ivArrow.setOnClickListener(null);
            ivArrow.setVisibility(View.GONE);
        }
        AppMethodBeat.o(20910);

    }

    /**
     * Fills one unsubmitted-student row from the same statistic fields as the full row: a
     * background alternating by number (odd white, even color_fafafa), the name with a user-id
     * fallback, the student number by sort state, the focus icon, and a redoing or unsubmitted
     * label.
     */
    public void setUnsubmitTableData(int position, WorkStatisticsItemEntity entity) {
        AppMethodBeat.i(20924);
        this.mPosition = position;
        StudentWorkStatistic statistic = entity.getStudentWorkStatistic();
        //考试或作业本场景禁用滑动菜单
        if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM
                || isWorkBook
                || isNormalBook && isAssignWayOffline) {
            silUnSwipItem.setSwipeEnable(false);
        } else {
            silUnSwipItem.setSwipeEnable(true);
        }
        int number = statistic.getNumber();
        if (number % 2 != 0) {
            llUnItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        } else {
            llUnItem.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.color_fafafa));
        }
        tvUnNumber.setText(String.valueOf(number));

        String stuName = statistic.getUserName();
        if (TextUtils.isEmpty(stuName)) {
            stuName = String.valueOf(statistic.getUserId());
        }
        tvUnStuName.setText(stuName);

        tvUnStuNumber.setText(statistic.getStudentNo());
        //根据排序状态显示学生学号
        int state = getStudentNumberSortState();
        if (state == 2 || state == 3 || state == 4) {
            tvUnStuNumber.setVisibility(View.VISIBLE);
        } else {
            tvUnStuNumber.setVisibility(View.GONE);
        }

        int focusOn = statistic.getFocusOn();
        // Unlike the full row, this row has no redo icon and no padding change; a redoing student
        // is shown by the status text instead.
        if (focusOn == 1) {
            ImageUtils.setTextDrawableRight(XhTchApplication.getXhApplication().getApplicationContext(), tvUnStuName, R.mipmap.ic_focus_on);
        } else {
            tvUnStuName.setCompoundDrawables(null, null, null, null);
        }

        boolean isRedo = statistic.isRedo();
        String statusText;
        if (isRedo) {
            statusText = XhTchApplication.getXhApplication().getString(R.string.redoing);
        } else {
            statusText = XhTchApplication.getXhApplication().getString(R.string.unsubmit);
        }
        tvUnsubmit.setText(statusText);


        // Same rule as the full row: for holiday work the response area keeps its space but is
        // hidden.
        if (isHolidayWork) {//假期作业
            rlUnResponse.setVisibility(View.INVISIBLE);
        } else {
            rlUnResponse.setVisibility(View.VISIBLE);
        }

        AppMethodBeat.o(20924);

    }

    /**
     * Asked on each bind, so a change in the adapter's sort order takes effect on the next bind.
     * Both paths call AppMethodBeat.o before returning, so the i and o calls stay paired.
     */
    public int getStudentNumberSortState() {
        AppMethodBeat.i(20926);
        if (workAdapterInternalCall != null) {
            int stateNumberSort = workAdapterInternalCall.getStudentNumberSortState();
            AppMethodBeat.o(20926);
            return stateNumberSort;
        } else {
            AppMethodBeat.o(20926);
            return 1;
        }
    }

    /**
     * Menu buttons of the full row report the full row's swipe layout, and the unsubmitted row's
     * clear button reports its own; the position is the one stored by the last data method. Every
     * other view id, including row, response, score and header taps, goes to the base class
     * handler.
     */
    @Override
    public void onClick(View view) {
        AppMethodBeat.i(20928);
        int id = view.getId();
        switch (id) {
            case R.id.tvClear:
            case R.id.tvMore:
            case R.id.tvRedo:
                if (mOnSwipItemClickListener != null) {
                    mOnSwipItemClickListener.onSwipItemClick(mPosition, view, silSwipItem);
                }
                break;
            //未提交行滑动菜单：清空
            case R.id.tvUnClear:
                if (mOnSwipItemClickListener != null) {
                    mOnSwipItemClickListener.onSwipItemClick(mPosition, view, silUnSwipItem);
                }
                break;
            default:
                super.onClick(view);
                break;
        }
        AppMethodBeat.o(20928);

    }

}
