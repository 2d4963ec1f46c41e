package com.xh.acldtch.module.work.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;
import com.xh.acldtch.module.work.widget.comparator.CheckAttitudeComparator;
import com.xh.acldtch.module.work.widget.comparator.HandInTimeComparator;
import com.xh.acldtch.module.work.widget.comparator.LearningAttitudeComparator;
import com.xh.acldtch.module.work.widget.comparator.RevisionsNumComparator;
import com.xh.acldtch.module.work.widget.comparator.ScoreComparator;
import com.xh.acldtch.module.work.widget.comparator.StudentNumberComparator;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkStatisticsFragment extends BaseFragment implements IWorkStatisticsFragmentView, OnListItemClickListener, OnSwipItemClickListener, SwipeRefreshLayout.OnRefreshListener, WorkStatisticsScenePopu.OnWorkSceneCallback, WorkAttitudePopu.OnWorkAttitudeCallback {
    @BindView(R.id.tvNotPaid)
    TextView tvNotPaid;
    @BindView(R.id.tvAverage)
    TextView tvAverage;
    @BindView(R.id.tvPassRate)
    TextView tvPassRate;
    @BindView(R.id.tvAvgUseTime)
    TextView tvAvgUseTime;
    private StatisicsSceneStatusEnum mSceneStatus; //记录当前的场景值
    private int mStudentNumberSortState;
    private int mSortType;//排序类型 0默认
    private int mSortState;
    private WorkStatisticsAdapter mAdapter;
    private int mViewState;
    /**
     * Becomes true on the first data delivery, even a null one, and gates autoRefresh.
     */
    private boolean isLoadedData;
    /**
     * A one-shot flag, cleared after the first scroll to the unsubmitted rows.
     */
    private boolean isShowUnsubmitCountScrollTo;
    private String[] defaultAvgArray;//平均分 平均正确率
    private String[] redoAvgArray;//重做平均分 重做平均正确率
    private boolean isShowAvg;


    /**
     * The view's params must be LinearLayout.LayoutParams, or the cast throws. The same params
     * object is changed and returned, not a copy. A weight of 0 lets the fixed width apply: 155
     * when the presenter's orientation state is 0, otherwise 138.
     */
    private LinearLayout.LayoutParams getLayoutParams(View view) {
        AppMethodBeat.i(22233);
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.weight = 0f;
        if (((WorkStatisticsFragmentPresenter) presenter).getOrientationState() == 0) {
            lp.width = 155;
        } else {
            lp.width = 138;
        }
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        AppMethodBeat.o(22233);
        return lp;
    }

    /**
     * Clears every column's sort indicator. The student-number state is reset separately by the
     * caller.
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
     * Sort states live in the presenter. While it is null, setters are ignored and the matching
     * getters return 0.
     */
    public void setSortScoreState(int mSortState) {
        AppMethodBeat.i(22238);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortScoreState(mSortState);
        }
        AppMethodBeat.o(22238);
    }

    public void setSortNameState(int mSortState) {
        AppMethodBeat.i(22243);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortNameState(mSortState);
        }
        AppMethodBeat.o(22243);
    }


    public StatisicsSceneStatusEnum getSceneStatus() {
        return mSceneStatus;
    }

    public int getSortScoreState() {
        AppMethodBeat.i(22248);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortScoreState();
        AppMethodBeat.o(22248);
        return state;
    }

    public int getSortNameState() {
        AppMethodBeat.i(22250);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortNameState();
        AppMethodBeat.o(22250);
        return state;
    }

    public void setSortCostTimeState(int mSortCostTimeState) {
        AppMethodBeat.i(22254);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortCostTimeState(mSortCostTimeState);
        }
        AppMethodBeat.o(22254);
    }

    public int getSortCostTimeState() {
        AppMethodBeat.i(22256);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortCostTimeState();
        AppMethodBeat.o(22256);
        return state;
    }

    public void setSortHandInTimeState(int mSortHandInTimeState) {
        AppMethodBeat.i(22258);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortHandInTimeState(mSortHandInTimeState);
        }
        AppMethodBeat.o(22258);
    }

    public int getSortHandInTimeState() {
        AppMethodBeat.i(22261);
        int state = (presenter == null) ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortHandInTimeState();
        AppMethodBeat.o(22261);
        return state;
    }

    public void setSortWrongNumState(int mSortWrongNumState) {
        AppMethodBeat.i(22262);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortWrongNumState(mSortWrongNumState);
        }
        AppMethodBeat.o(22262);
    }

    public int getSortWrongNumState() {
        AppMethodBeat.i(22263);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortWrongNumState();
        AppMethodBeat.o(22263);
        return state;
    }

    public void setSortRevisionsNumState(int mSortRevisionsNumState) {
        AppMethodBeat.i(22265);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortRevisionsNumState(mSortRevisionsNumState);
        }
        AppMethodBeat.o(22265);
    }

    public int getSortRevisionsNumState() {
        AppMethodBeat.i(22269);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortRevisionsNumState();
        AppMethodBeat.o(22269);
        return state;
    }

    public void setSortCorrectionsState(int mSortCorrectionsState) {
        AppMethodBeat.i(22272);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortCorrectionsState(mSortCorrectionsState);
        }
        AppMethodBeat.o(22272);
    }

    public int getSortCorrectionsState() {
        AppMethodBeat.i(22274);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortCorrectionsState();
        AppMethodBeat.o(22274);
        return state;
    }


    public void setSortLearnAttitudeState(int mSortLearnAttitudeState) {
        AppMethodBeat.i(22276);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortLearnAttitudeState(mSortLearnAttitudeState);
        }
        AppMethodBeat.o(22276);
    }

    public int getSortLearnAttitudeState() {
        AppMethodBeat.i(22279);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortLearnAttitudeState();
        AppMethodBeat.o(22279);
        return state;
    }

    public void setSortCheckWrongScoreState(int mSortCheckWrongScoreState) {
        AppMethodBeat.i(22280);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortCheckWrongScoreState(mSortCheckWrongScoreState);
        }
        AppMethodBeat.o(22280);
    }

    public int getSortCheckWrongScoreState() {
        AppMethodBeat.i(22282);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortCheckWrongScoreState();
        AppMethodBeat.o(22282);
        return state;
    }

    public void setSortCheckAttitudeState(int mSortCheckAttitudeState) {
        AppMethodBeat.i(22287);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortCheckAttitudeState(mSortCheckAttitudeState);
        }
        AppMethodBeat.o(22287);
    }

    public int getSortCheckAttitudeState() {
        AppMethodBeat.i(22290);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortCheckAttitudeState();
        AppMethodBeat.o(22290);
        return state;
    }

    public void setSortCheckRevisionState(int mSortCheckRevisionState) {
        AppMethodBeat.i(22293);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortCheckRevisionState(mSortCheckRevisionState);
        }
        AppMethodBeat.o(22293);
    }

    public int getSortCheckRevisionState() {
        AppMethodBeat.i(22295);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortCheckRevisionState();
        AppMethodBeat.o(22295);
        return state;
    }

    public void setSortRankOfSchoolState(int mSortRankOfSchoolState) {
        AppMethodBeat.i(22297);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortRankOfSchoolState(mSortRankOfSchoolState);
        }
        AppMethodBeat.o(22297);
    }

    public int getSortRankOfSchoolState() {
        AppMethodBeat.i(22301);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortRankOfSchoolState();
        AppMethodBeat.o(22301);
        return state;
    }

    public void setSortBeLateState(int mSortBeLateState) {
        AppMethodBeat.i(22305);
        if (presenter != null) {
            ((WorkStatisticsFragmentPresenter) presenter).setSortBeLateState(mSortBeLateState);
        }
        AppMethodBeat.o(22305);
    }

    public int getSortBeLateState() {
        AppMethodBeat.i(22309);
        int state = presenter == null ? 0 : ((WorkStatisticsFragmentPresenter) presenter).getSortBeLateState();
        AppMethodBeat.o(22309);
        return state;
    }

    private String getSortTypeKey(long groupId, String workId) {
        AppMethodBeat.i(22313);
        // Keys are scoped per group and work, e.g. groupId 12 and workId "a" give
        // "workSortType_12_a".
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

    private String getSortStateKey(long groupId, String workId) {
        AppMethodBeat.i(22325);
        // The key prefix is spelled "workSortSate". Changing it would make previously saved states
        // unreadable.
        String key = "workSortSate" + "_" + groupId + "_" + workId;
        AppMethodBeat.o(22325);
        return key;
    }

    private String getSortStudentNumKey(long groupId, String workId) {
        AppMethodBeat.i(22329);
        String key = "workSortStudentNum" + "_" + groupId + "_" + workId;
        AppMethodBeat.o(22329);
        return key;
    }

    /**
     * Persists the scene, sort type and sort state under keys scoped to the current group and
     * work. The student-number state is not written here. The presenter is not null-checked.
     */
    private void saveSortValue(StatisicsSceneStatusEnum sceneStatus, int sortType, int sortState) {
        AppMethodBeat.i(22333);
        String workId = ((WorkStatisticsFragmentPresenter) presenter).getWorkId();
        long groupId = ((WorkStatisticsFragmentPresenter) presenter).getGroupId();
        XHSPUtil.put(getSortSceneKey(groupId, workId), sceneStatus.getValue());
        XHSPUtil.put(getSortTypeKey(groupId, workId), sortType);
        XHSPUtil.put(getSortStateKey(groupId, workId), sortState);
        AppMethodBeat.o(22333);
    }


    /**
     * This does nothing until data has loaded once, so a refresh never replaces the first load.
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
     * All sort selections go back to the default before reloading, so the refreshed data is
     * ordered by getDefaultSortData. The presenter is assumed non-null here.
     */
    @Override
    public void onRefresh() {
        AppMethodBeat.i(22338);
        mSortType = 0;
        mSortState = 0;
        resetStudentNumberState();
        resetOtherView();
        ((WorkStatisticsFragmentPresenter) presenter).onRefreshPage();
        AppMethodBeat.o(22338);
    }


    @Override
    public void setWorkStatisticsData(GroupWorkStatistic groupWorkStatistic) {
        AppMethodBeat.i(22502);
        // The flag is set before the presenter check, so autoRefresh is enabled even if this call
        // returns early.
        isLoadedData = true;
        if (mAdapter == null) {
            initList();
        }
        if (presenter == null) {
            AppMethodBeat.o(22502);
            return;
        }
        // A null result clears the adapter and its source data, then shows view state 2.
        if (groupWorkStatistic == null) {
            mAdapter.clear();
            mAdapter.setmOrgWorkStatistics(null);
            mAdapter.notifyDataSetChanged();
            mViewState = 2;
            showViewByState(mViewState);
            AppMethodBeat.o(22502);
            return;
        }
        final boolean isUseRedo = isUseRedo();

        // This is an assignment, not a comparison: isShowAvg keeps the presenter's verdict. When
        // it is true, real averages and pass rates are shown; otherwise "-" is shown.
        if (isShowAvg = ((WorkStatisticsFragmentPresenter) presenter).isShowNoAvgScore(groupWorkStatistic)) {
            // 是否展示平均分 不展示显示“-”   是否使用重做数据 tvAverage tvPassRate
            String redoPassRateText = getPassRate(groupWorkStatistic.getRedoPassRate());
            String passRateText = getPassRate(groupWorkStatistic.getPassRate());
            String redoAvgScoreText = ((WorkStatisticsFragmentPresenter) presenter).getAvgScoreText(groupWorkStatistic.getRedoAvgScore());
            String avgScoreText = ((WorkStatisticsFragmentPresenter) presenter).getAvgScoreText(groupWorkStatistic.getAvgScore());

            // Both arrays must already hold at least two slots: index 0 is the average score text,
            // index 1 the pass rate text.
            defaultAvgArray[0] = avgScoreText;
            defaultAvgArray[1] = passRateText;
            redoAvgArray[0] = redoAvgScoreText;
            redoAvgArray[1] = redoPassRateText;

            // Only the exam scene picks redo or original figures and fills in the pass rate. Other
            // scenes show the original average only and leave the pass rate text as it was.
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                tvPassRate.setText(!isUseRedo ? passRateText : redoPassRateText);
                tvAverage.setText(!isUseRedo ? avgScoreText : redoAvgScoreText);
            } else {
                setAvgScoreText(groupWorkStatistic.getAvgScore());
            }
        } else {
            // The pass rate is blanked only in the exam scene, matching where it is filled in.
            tvAverage.setText("-");
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                tvPassRate.setText("-");
            }
        }
        //平均用时
        setAvgCostTimeText(groupWorkStatistic.getAvgCostTime());
        setUnEmendNumText(groupWorkStatistic.getUnEmendNum());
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

        mAdapter.setOrientationState(((WorkStatisticsFragmentPresenter) presenter).getOrientationState());
        mAdapter.setStudentNumberSortState(getStudentNumberSortState());
        mAdapter.setAvgCostTime(groupWorkStatistic.getAvgCostTime());

        List<StudentWorkStatistic> array = getDefaultSortData(groupWorkStatistic.getWorkStatisticDtos());

        // The unsubmitted-view flag must be set before setWorkStatistics, so the adapter builds
        // its rows with it.
        if (((WorkStatisticsFragmentPresenter) presenter).getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.NOT_PAID_COUNT && isShowUnsubmitCountScrollTo) {
            mAdapter.setUnsubmitViewState(true);
        }

        boolean isSuccess = mAdapter.setWorkStatistics(array);
        final int unsubmitCount = mAdapter.getUnsubmitCount();
        setNotPaidText(unsubmitCount);//未完成人数
        if (isSuccess) {
            mViewState = 1;
            showViewByState(mViewState);

            // Scrolling to the unsubmitted rows happens once. The flag is cleared so later
            // refreshes keep the user's position.
            if (((WorkStatisticsFragmentPresenter) presenter).getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.NOT_PAID_COUNT && isShowUnsubmitCountScrollTo) {
                isShowUnsubmitCountScrollTo = false;
                scrollToUnsubmitView();
            }
        } else {
            // The adapter rejected the list. If some students are still unsubmitted, state 3 stays
            // and shows only those rows, and any other state falls back to 2. With nobody
            // unsubmitted, state 4 is shown.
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
     * The input is a fraction: 0.5 is scaled to 50 before being reduced to one decimal place and
     * suffixed with "%".
     */
    private String getPassRate(double passRate) {
        AppMethodBeat.i(22506);
        String passRateText = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(passRate * 100)) + "%";
        AppMethodBeat.o(22506);
        return passRateText;
    }

    /**
     * Picks the initial order for the list. A null or empty list is returned untouched, and no
     * sort state changes. Answer-sheet work gets fixed defaults by catch-up scene: POOR_GRADE
     * gives type 2 state 1, GOOD_GRADES gives type 2 state 2, and any other gives type 4 state 1.
     * Other work reads the values cached per group and work, defaulting to 0, 0 and student-number
     * state 1.
     */
    private List<StudentWorkStatistic> getDefaultSortData(List<StudentWorkStatistic> list) {
        AppMethodBeat.i(22517);
        List<StudentWorkStatistic> sortedList = list;
        if (!Utils.isListEmpty(list)) {
            int sortType;
            int sortState;
            int studentNumState;
            if (((WorkStatisticsFragmentPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()) {
                // 判卷单，按场景决定默认排序
                if (((WorkStatisticsFragmentPresenter) presenter).getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.POOR_GRADE) {
                    sortType = 2;
                    sortState = 1;
                } else if (((WorkStatisticsFragmentPresenter) presenter).getWorkScenesCatchUpEnum() == WorkScenesCatchUpEnum.GOOD_GRADES) {
                    sortType = 2;
                    sortState = 2;
                } else {
                    sortType = 4;
                    sortState = 1;
                }
                studentNumState = 1;
            } else {
                //拿缓存的排序值
                String workId = ((WorkStatisticsFragmentPresenter) presenter).getWorkId();
                long groupId = ((WorkStatisticsFragmentPresenter) presenter).getGroupId();
                sortState = XHSPUtil.get(getSortStateKey(groupId, workId), 0);
                sortType = XHSPUtil.get(getSortTypeKey(groupId, workId), 0);
                studentNumState = XHSPUtil.get(getSortStudentNumKey(groupId, workId), 1);
            }

            mSortType = sortType;
            mSortState = sortState;
            mStudentNumberSortState = studentNumState;
            //默认排序：未设置排序，或学号升序
            boolean isDefaultSort = ((sortState == 0 && sortType == 0) || (sortType == 1 && studentNumState == 1));


            //数据是否都未提交 默认是 true，只在考试场景下检查
            boolean isAllUnSubmitData = true;
            if (mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                for (StudentWorkStatistic result : list) {
                    if (result == null) {
                        continue;
                    }
                    long handInTime = result.getHandInTime();
                    int schedule = result.getSchedule();
                    // An entry counts as unsubmitted when it has no hand-in time and schedule 0, 1
                    // or 2, or when its schedule is 4. The first entry that is neither ends the
                    // scan with false. Null entries are skipped, so an all-null list stays true.
                    boolean isUnCompleted = handInTime == 0 && (schedule == 0 || schedule == 1 || schedule == 2);
                    if (isUnCompleted || schedule == 4) {
                        continue;
                    }
                    isAllUnSubmitData = false;
                    break;
                }
            }

            // Default sorts reorder the list passed in, in place, and return that same list.
            // Non-default sorts work on a copy, so the caller's list keeps its order.
            if (isDefaultSort) {
                // A student-number ascending sort counts as the default. Outside the exam scene it
                // switches to the catch-up scene and notifies listeners. Saving type 0 and state 0
                // means the next load takes the default path without coming back here.
                if (sortType == 1) {
                    if (mSceneStatus != StatisicsSceneStatusEnum.SCENE_EXAM) {
                        mSceneStatus = StatisicsSceneStatusEnum.SCENE_CATCH_UP;
                        onSceneChanged(true, mSceneStatus);
                    }
                    //直接保存默认排序
                    saveSortValue(mSceneStatus, 0, 0);
                }
                // mSceneStatus must be set before data arrives. A switch on a null enum, like
                // saveSortValue's getValue call above, throws NullPointerException.
                switch (mSceneStatus) {
                    //按交卷时间排序
                    case SCENE_JUDGEMENT_PAPER:
                        ((WorkStatisticsFragmentPresenter) presenter).setSortHandInTimeState(1);
                        Collections.sort(list, new HandInTimeComparator(1));
                        setSortViewState(4);
                        break;
                    case SCENE_LEARNING_ATTITUDE:
                        Collections.sort(list, new LearningAttitudeComparator(0));
                        break;
                    case SCENE_CHECK_STATISTICS:
                        Collections.sort(list, new CheckAttitudeComparator(0));
                        break;
                    case SCENE_CORRECTION:
                        Collections.sort(list, new RevisionsNumComparator(0, mSceneStatus));
                        break;
                    //考试 全部未提交按学号排序，否则按分数排序
                    case SCENE_EXAM:
                        if (isAllUnSubmitData) {
                            Collections.sort(list, new StudentNumberComparator(3));
                        } else {
                            ((WorkStatisticsFragmentPresenter) presenter).setSortScoreState(2);
                            Collections.sort(list, new ScoreComparator(2));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // With a custom sort in an exam where nobody has submitted, the student-number
                // state is forced to 3. It only takes effect when the sort type is 1.
                if (isAllUnSubmitData && mSceneStatus == StatisicsSceneStatusEnum.SCENE_EXAM) {
                    mStudentNumberSortState = 3;
                    studentNumState = 3;
                }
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

    @Override
    public void setAvgScoreText(float avgScore) {
        AppMethodBeat.i(22519);
        // The bound views may be null when this runs outside the view's lifetime, so each setter
        // checks before writing.
        if (tvAverage != null && presenter != null) {
            String avgScoreText = ((WorkStatisticsFragmentPresenter) presenter).getAvgScoreText(avgScore);
            tvAverage.setText(avgScoreText);
        }
        AppMethodBeat.o(22519);
    }

    @Override
    public void setAvgCostTimeText(long avgCostTime) {
        AppMethodBeat.i(22521);
        if (tvAvgUseTime != null) {
            tvAvgUseTime.setText(TimeUtil.secToTime(avgCostTime));
        }
        AppMethodBeat.o(22521);
    }

    @Override
    public void setNotPaidText(int notPaidCount) {
        AppMethodBeat.i(22524);
        if (tvNotPaid != null) {
            tvNotPaid.setText(String.valueOf(notPaidCount));
        }
        AppMethodBeat.o(22524);
    }

}
