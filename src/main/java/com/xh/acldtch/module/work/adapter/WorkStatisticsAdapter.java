/*
 * Splits per-student statistics into submitted and unsubmitted groups and lays them out as one
 * list. The list holds submitted rows of type NORMAL, then a tips row with the unsubmitted count,
 * then the unsubmitted rows only when expanded. setWorkStatistics does the split, numbering and
 * layout. setUnsubmitViewState() toggles between collapsed and expanded, and
 * setUnsubmitWorkStatistics shows only the unsubmitted part. Most setters store work-level flags
 * that onBindViewHolder copies into every holder; isHolidayWork and noProofreadState also change
 * what setWorkStatistics builds, so they must be set before it runs.
 */
package com.xh.acldtch.module.work.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.WorkStatisticsItemEntity;
import com.xh.acldtch.module.work.common.ExamCorrectState;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.holder.WorkStatisticsViewHolder;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.comparator.StudentNumberComparator;
import com.xh.acldtch.module.work.widget.comparator.UnsubmitComparator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkStatisticsAdapter extends BaseRecyclerViewAdapterOld<WorkStatisticsViewHolder, WorkStatisticsItemEntity> implements WorkAdapterInternalCall {

    /**
     * Starts at -1 and is passed to holders as is.
     */
    private int mOrientationState;    //横竖屏模式
    /**
     * Read by setWorkStatistics to decide whether the unsubmitted rows are appended after the tips
     * row.
     */
    private int mUnsubmitViewState;    //未交名单：OnUnsubmitViewState.COLLAPSE - 折叠、OnUnsubmitViewState.EXPAND - 展开
    /**
     * Starts at 1; when it is 3, expanding re-sorts the stored students with
     * StudentNumberComparator before rebuilding.
     */
    private int mStudentNumberSortState;
    private StatisicsSceneStatusEnum mSceneStatus; //场景状态
    private int mWorkType;
    private boolean rankWorkOpen;
    private boolean isHolidayWork; //当前作业是否为假期作业
    private boolean isSheetEmendOpen;  //当前作业答题卡订正是否打开：true表示打开，false表示没有打开
    private int photoType; //拍照类型
    private int scoreCorrection; //卷面成绩订正状态类型
    private boolean isAIWork;
    private OnSwipItemClickListener mOnSwipItemClickListener;

    /**
     * Kept in source only; the two values are plain ints, 1 and 2.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OnUnsubmitViewState {
        int COLLAPSE = 1;
        int EXPAND = 2;
    }

    /**
     * Adds the tips row type and the unsubmitted row type; NORMAL comes from ViewTypes and marks
     * submitted rows.
     */
    public class WorkDataType implements ViewTypes {
        public static final int ITEM_NOT_SUBMIT_TIPS = 1;
        public static final int ITEM_NOT_SUBMIT_LIST = 2;
    }

    /**
     * A copy of the last non-empty input, kept so that expanding can rebuild the list from it.
     */
    private List<StudentWorkStatistic> mOrgWorkStatistics;
    /**
     * The raw student lists mSubmitWorkStu and mUnsubmitWorkStu sit beside their row wrappers
     * mSubmitItem and mUnsubmitItem; clear() empties all four and setWorkStatistics refills them.
     */
    private List<StudentWorkStatistic> mSubmitWorkStu;
    private List<StudentWorkStatistic> mUnsubmitWorkStu;
    /**
     * Students with at least one emend topic, whether they submitted or not.
     */
    private List<StudentWorkStatistic> mUnDingWorkStu;
    private List<WorkStatisticsItemEntity> mSubmitItem;
    private List<WorkStatisticsItemEntity> mUnsubmitItem;
    private int mSubmitItemCount;
    private long mAvgCostTime; // 平均用时
    /**
     * Copied into each submitted row when it is built, so changing it later does not touch rows
     * that already exist.
     */
    private int noProofreadState;

    private ExamCorrectState schoolCorrectState;
    private ExamCorrectState totalCorrectState;
    private boolean isWorkBook;
    private boolean isNormalBook;
    private boolean isAssignWayOffline;
    /**
     * Reset to true on each fill; it turns false as soon as a submitted student has a schedule
     * other than 4.
     */
    private boolean unCorrect;

    public WorkStatisticsAdapter(Context context, OnListItemClickListener listener) {
        super(context, listener);
        mOrientationState = -1;
        mUnsubmitViewState = OnUnsubmitViewState.COLLAPSE;
        mStudentNumberSortState = 1;
        mSceneStatus = StatisicsSceneStatusEnum.SCENE_CATCH_UP;
        mWorkType = WorkTypeEnum.WORK_OF_NORMAL.getValue();
        rankWorkOpen = false;
        isHolidayWork = false;
        isSheetEmendOpen = false;
        mOnSwipItemClickListener = null;
        mOrgWorkStatistics = null;
        mSubmitWorkStu = new ArrayList<>();
        mUnsubmitWorkStu = new ArrayList<>();
        mUnDingWorkStu = new ArrayList<>();
        mSubmitItem = new ArrayList<>();
        mUnsubmitItem = new ArrayList<>();
        mSubmitItemCount = 0;
        noProofreadState = 0;
        schoolCorrectState = ExamCorrectState.UNFINISHED;
        totalCorrectState = ExamCorrectState.UNFINISHED;
        isWorkBook = false;
        isNormalBook = false;
        isAssignWayOffline = false;
        isAIWork = false;
        unCorrect = true;
    }

    @Override
    public int getStudentNumberSortState() {
        return mStudentNumberSortState;
    }

    /**
     * Besides going to the holders, isHolidayWork changes the split in setWorkStatistics, so call
     * this first.
     */
    public void setHolidayWorkParam(boolean isHolidayWork, int photoType, int scoreCorrection, boolean isSheetEmendOpen, boolean isAIWork) {
        this.isHolidayWork = isHolidayWork;
        this.photoType = photoType;
        this.scoreCorrection = scoreCorrection;
        this.isSheetEmendOpen = isSheetEmendOpen;
        this.isAIWork = isAIWork;
    }

    public int getSubmitItemCount() {
        return mSubmitItemCount;
    }

    public void setWorkType(int workType) {
        this.mWorkType = workType;
    }

    public void setRankWorkOpen(boolean rankWorkOpen) {
        this.rankWorkOpen = rankWorkOpen;
    }

    public void setWorkBook(boolean workBook) {
        isWorkBook = workBook;
    }

    public void setNormalBook(boolean normalBook) {
        isNormalBook = normalBook;
    }

    public void setAssignWayOffline(boolean assignWayOffline) {
        isAssignWayOffline = assignWayOffline;
    }

    public void setCorrectState(ExamCorrectState schoolCorrectState, ExamCorrectState totalCorrectState) {
        this.schoolCorrectState = schoolCorrectState;
        this.totalCorrectState = totalCorrectState;
    }

    public void setOnSwipItemClickListener(OnSwipItemClickListener swipItemClickListener) {
        this.mOnSwipItemClickListener = swipItemClickListener;
    }

    public void setOrientationState(int state) {
        this.mOrientationState = state;
    }

    public void setStudentNumberSortState(int state) {
        this.mStudentNumberSortState = state;
    }

    public void setSceneStatus(StatisicsSceneStatusEnum status) {
        this.mSceneStatus = status;
    }

    public void setAvgCostTime(long time) {
        this.mAvgCostTime = time;
    }


    public int getUnsubmitViewState() {
        return mUnsubmitViewState;
    }

    /**
     * Only sets the state; nothing is rebuilt or redrawn.
     */
    public void setUnsubmitViewState(boolean isChecked) {
        mUnsubmitViewState = isChecked ? OnUnsubmitViewState.EXPAND : OnUnsubmitViewState.COLLAPSE;
    }

    /**
     * Toggles between collapsed and expanded. Expanding sets EXPAND first so that
     * setWorkStatistics appends the unsubmitted rows, then rebuilds everything from the stored
     * students.
     */
    public synchronized void setUnsubmitViewState() {
        if (mUnsubmitViewState == OnUnsubmitViewState.COLLAPSE) {
            mUnsubmitViewState = OnUnsubmitViewState.EXPAND;
            List<StudentWorkStatistic> orgWorkStatistics = getOrgWorkStatistics();
            // With no stored data the state is still EXPAND, but nothing is redrawn.
            if (Utils.isListEmpty(orgWorkStatistics)) {
                return;
            }
            // The copy is required because setWorkStatistics starts with clear(), which empties
            // mOrgWorkStatistics itself. Passing that list in directly would wipe the data before
            // it is read.
            List<StudentWorkStatistic> workStatistics = new ArrayList<>(orgWorkStatistics);
            // 学号排序状态为 3 时重新按学号排序
            if (mStudentNumberSortState == 3) {
                Collections.sort(workStatistics, new StudentNumberComparator(mStudentNumberSortState));
            }
            setWorkStatistics(workStatistics);
        } else {
            // Collapsing reuses the cached submitted rows without recomputing them, then adds a
            // tips row with its arrow and leaves the unsubmitted rows out.
            if (mDatas != null) {
                this.mDatas.clear();
            }
            appendData(mSubmitItem);
            setNotSubmitTipsData(true);
            mUnsubmitViewState = OnUnsubmitViewState.COLLAPSE;
            notifyDataSetChanged();
        }
    }

    /**
     * The tips row carries the current unsubmitted row count; for example, 3 unsubmitted students
     * give setUnsubmitCount(3).
     */
    private void setNotSubmitTipsData(boolean isShowArrow) {
        WorkStatisticsItemEntity tipsEntity = new WorkStatisticsItemEntity(WorkDataType.ITEM_NOT_SUBMIT_TIPS);
        tipsEntity.setUnsubmitCount(mUnsubmitItem.size());
        tipsEntity.setShowArrow(isShowArrow);
        appendData(tipsEntity);
    }

    public boolean isUnCorrect() {
        return unCorrect;
    }

    /**
     * Always returns true.
     */
    public boolean setWorkStatistics(List<StudentWorkStatistic> dataList) {
        this.clear();
        // For null or empty input, clear() has already emptied the stored lists, so the view is
        // redrawn with no rows.
        if (Utils.isListEmpty(dataList)) {
            notifyDataSetChanged();
            return true;
        }

        // This is null only before the first fill, or after setmOrgWorkStatistics(null).
        if (mOrgWorkStatistics == null) {
            mOrgWorkStatistics = new ArrayList<>();
        } else {
            mOrgWorkStatistics.clear();
        }
        mOrgWorkStatistics.addAll(dataList);
        if (mSubmitWorkStu == null) {
            mSubmitWorkStu = new ArrayList<>();
        }
        if (mUnsubmitWorkStu == null) {
            mUnsubmitWorkStu = new ArrayList<>();
        }
        unCorrect = true;
        for (StudentWorkStatistic workStatistic : dataList) {
            long handInTime = workStatistic.getHandInTime();
            int schedule = workStatistic.getSchedule();
            boolean isAbsent = workStatistic.isExamAbsent();
            boolean isRedo = workStatistic.isRedo();
            // A student counts as unsubmitted only with no hand-in time and a schedule of 0, 1 or
            // 2. For example, hand-in time 0 with schedule 3 counts as submitted.
            boolean isUnsubmit = handInTime == 0 && (schedule == 0 || schedule == 1 || schedule == 2);
            // For holiday work, a null late hand-in forces unsubmitted even when a hand-in time
            // exists.
            if (isHolidayWork && workStatistic.getLateHandIn() == null) {
                isUnsubmit = true;
            }

            if (isUnsubmit) {
                // Absent students who are not redoing are listed with the submitted rows as NORMAL
                // entries. They do not affect unCorrect.
                if (isAbsent && !isRedo) {
                    mSubmitWorkStu.add(workStatistic);
                    WorkStatisticsItemEntity entity = new WorkStatisticsItemEntity(WorkDataType.NORMAL);
                    entity.setStudentWorkStatistic(workStatistic);
                    entity.setNoProofreadState(noProofreadState);
                    mSubmitItem.add(entity);
                } else {
                    mUnsubmitWorkStu.add(workStatistic);
                    WorkStatisticsItemEntity entity = new WorkStatisticsItemEntity(WorkDataType.ITEM_NOT_SUBMIT_LIST);
                    entity.setStudentWorkStatistic(workStatistic);
                    mUnsubmitItem.add(entity);
                }
            } else {
                // unCorrect stays true only if every student reaching this branch has schedule 4,
                // or none does.
                if (schedule != 4) {
                    unCorrect = false;
                }
                mSubmitWorkStu.add(workStatistic);
                WorkStatisticsItemEntity entity = new WorkStatisticsItemEntity(WorkDataType.NORMAL);
                entity.setStudentWorkStatistic(workStatistic);
                entity.setNoProofreadState(noProofreadState);
                mSubmitItem.add(entity);
            }
            // Counted for every student, independent of the submitted or unsubmitted split.
            if (workStatistic.getEmendTopicNum() > 0) {
                mUnDingWorkStu.add(workStatistic);
            }
        }
        // 先给已交学生编号，再接着给排序后的未交学生编号
        int number = 1;
        // Numbers are written into the caller's StudentWorkStatistic objects. For example, 5
        // submitted and 3 unsubmitted students get 1 to 5 in input order and 6 to 8 after sorting.
        WorkStatisticsItemEntity entity;
        for (int i = 0; i < mSubmitItem.size(); i++) {
            entity = mSubmitItem.get(i);
            entity.getStudentWorkStatistic().setNumber(number);
            number += 1;
        }

        // Only unsubmitted rows are sorted; submitted rows keep the input order.
        Collections.sort(mUnsubmitItem, new UnsubmitComparator());
        for (int i = 0; i < mUnsubmitItem.size(); i++) {
            entity = mUnsubmitItem.get(i);
            entity.getStudentWorkStatistic().setNumber(number);
            number += 1;
        }

        if (!Utils.isListEmpty(mSubmitItem)) {
            appendData(mSubmitItem);
        }
        // Taken right after the submitted rows are appended and before the tips row, so it counts
        // only the rows present at that point.
        mSubmitItemCount = this.getDataSize();
        // The tips row appears only when someone has not submitted.
        if (!Utils.isListEmpty(mUnsubmitItem)) {
            setNotSubmitTipsData(true);
            if (mUnsubmitViewState == OnUnsubmitViewState.EXPAND) {
                appendData(mUnsubmitItem);
            }
        }
        notifyDataSetChanged();
        return true;
    }


    /**
     * Shows only the tips row, without its arrow, followed by the unsubmitted rows from the last
     * setWorkStatistics. The submitted rows are left out.
     */
    public void setUnsubmitWorkStatistics() {
        mUnsubmitViewState = OnUnsubmitViewState.EXPAND;
        if (mDatas != null) {
            this.mDatas.clear();
        }

        setNotSubmitTipsData(false);
        appendData(mUnsubmitItem);
        notifyDataSetChanged();
    }

    /**
     * 获得未交名单数据
     */
    public List<StudentWorkStatistic> getUnsubmitWorkStu() {
        // Returns the live internal list, which the next clear() or fill changes.
        return mUnsubmitWorkStu;
    }

    public int getUnsubmitCount() {
        return Utils.isListEmpty(mUnsubmitWorkStu) ? 0 : mUnsubmitWorkStu.size();
    }

    /**
     * 获得已交名单数据
     */
    public List<StudentWorkStatistic> getSubmitWorkStu() {
        // Returns the live internal list, which the next clear() or fill changes.
        return mSubmitWorkStu;
    }

    public int getSubmitWorkCount() {
        return Utils.isListEmpty(mSubmitWorkStu) ? 0 : mSubmitWorkStu.size();
    }

    /**
     * Stores the reference itself, so a later clear() empties the list passed in here.
     */
    public void setmOrgWorkStatistics(List<StudentWorkStatistic> orgWorkStatistics) {
        mOrgWorkStatistics = orgWorkStatistics;
    }

    public List<StudentWorkStatistic> getOrgWorkStatistics() {
        return mOrgWorkStatistics;
    }


    public List<StudentWorkStatistic> getUnDingWorkStu() {
        return mUnDingWorkStu;
    }

    public int getUnDingCount() {
        return Utils.isListEmpty(mUnDingWorkStu) ? 0 : mUnDingWorkStu.size();
    }

    /**
     * Empties every derived list and the stored input before the base clear. mSubmitItemCount,
     * unCorrect and the view state are left as they were.
     */
    @Override
    public void clear() {
        if (mSubmitWorkStu != null) {
            mSubmitWorkStu.clear();
        }
        if (mUnsubmitWorkStu != null) {
            mUnsubmitWorkStu.clear();
        }
        if (mSubmitItem != null) {
            mSubmitItem.clear();
        }
        if (mUnsubmitItem != null) {
            mUnsubmitItem.clear();
        }
        if (mUnDingWorkStu != null) {
            mUnDingWorkStu.clear();
        }

        if (mOrgWorkStatistics != null) {
            mOrgWorkStatistics.clear();
        }
        super.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the base view type when no entity exists at that position.
        WorkStatisticsItemEntity entty = (WorkStatisticsItemEntity) getItem(position);
        if (entty != null) {
            return entty.getType();
        }
        return super.getItemViewType(position);
    }

    public void setNoProofreadState(int state) {
        this.noProofreadState = state;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_work_statistics;
    }

    @Override
    protected WorkStatisticsViewHolder newViewHolder(ViewGroup parent, int layoutResId) {
        View view = mInflater.inflate(layoutResId, parent, false);
        // This path always builds a NORMAL-type holder on the adapter's default layout.
        return new WorkStatisticsViewHolder(view, WorkDataType.NORMAL, mItemClickListener);

    }

    @Override
    protected WorkStatisticsViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public WorkStatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
        if (viewTypes == WorkDataType.ITEM_NOT_SUBMIT_TIPS) {
            View view = mInflater.inflate(R.layout.item_unsubmit_work, parent, false);
            return new WorkStatisticsViewHolder(view, WorkDataType.ITEM_NOT_SUBMIT_TIPS, mItemClickListener);
        } else if (viewTypes == WorkDataType.ITEM_NOT_SUBMIT_LIST) {
            View view = mInflater.inflate(R.layout.item_unsubmit_work_statistics, parent, false);
            return new WorkStatisticsViewHolder(view, WorkDataType.ITEM_NOT_SUBMIT_LIST, mItemClickListener);
        }
        // Types other than the two unsubmitted kinds are left to the base class.
        return super.onCreateTypedViewHolder(parent, viewTypes);
    }

    /**
     * Every bind pushes all adapter-level flags into the holder before the row data, so changing a
     * flag and then calling notifyDataSetChanged updates the visible rows. The holder also gets
     * the adapter itself through WorkAdapterInternalCall.
     */
    public void onBindViewHolder(WorkStatisticsViewHolder holder, int position) {
        holder.setHolidayWorkParam(isHolidayWork, photoType, scoreCorrection, isSheetEmendOpen,isAIWork);
        holder.setWorkAdapterInternalCall(this);
        holder.setWorkType(mWorkType);
        holder.setRankWorkOpen(rankWorkOpen);
        holder.setCorrectState(schoolCorrectState, totalCorrectState);
        holder.setOrientationState(mOrientationState);
        holder.setUnsubmitViewState(mUnsubmitViewState);
        holder.setSceneStatus(mSceneStatus);
        holder.setAvgCostTime(mAvgCostTime);
        holder.setWorkBook(isWorkBook);
        holder.setNormalBook(isNormalBook);
        holder.setAssignWayOffline(isAssignWayOffline);
        holder.setOnSwipItemClickListener(this.mOnSwipItemClickListener);
        WorkStatisticsItemEntity item = (WorkStatisticsItemEntity) getItem(position);
        // A row whose type matches none of the three cases gets the flags but no row data.
        switch (getItemViewType(position)) {
            case WorkDataType.NORMAL:
                holder.setValue(position, item);
                break;
            case WorkDataType.ITEM_NOT_SUBMIT_TIPS:
                holder.setUnsubmitText(position, item);
                break;
            case WorkDataType.ITEM_NOT_SUBMIT_LIST:
                holder.setUnsubmitTableData(position, item);
                break;
        }
    }
}
