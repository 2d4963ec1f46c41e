package com.xh.acldtch.module.work.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.bean.WorkStatisticsItemEntity;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;
import com.xh.acldtch.module.work.widget.comparator.BeLateComparator;
import com.xh.acldtch.module.work.widget.comparator.CheckAttitudeComparator;
import com.xh.acldtch.module.work.widget.comparator.CheckRevisionComparator;
import com.xh.acldtch.module.work.widget.comparator.CheckWrongScoreComparator;
import com.xh.acldtch.module.work.widget.comparator.CorrectionsComparator;
import com.xh.acldtch.module.work.widget.comparator.CostTimeComparator;
import com.xh.acldtch.module.work.widget.comparator.HandInTimeComparator;
import com.xh.acldtch.module.work.widget.comparator.LearningAttitudeComparator;
import com.xh.acldtch.module.work.widget.comparator.RankOfSchoolComparator;
import com.xh.acldtch.module.work.widget.comparator.RevisionsNumComparator;
import com.xh.acldtch.module.work.widget.comparator.ScoreComparator;
import com.xh.acldtch.module.work.widget.comparator.StudentNameComparator;
import com.xh.acldtch.module.work.widget.comparator.StudentNumberComparator;
import com.xh.acldtch.module.work.widget.comparator.WrongNumComparator;
import com.xh.acldtch.module.work.widget.dialogs.SentResponseMsgDialog;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.SwipItemLayout;
import com.xh.acldtch.widget.dialogs.ExamExceptionTipDialog;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.manager.MMKVManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists per-student statistics for one piece of work, re-sorts them by column, and handles taps on
 * rows and swipe actions. Every exit from a traced method calls AppMethodBeat.o with the same id
 * passed to AppMethodBeat.i, so the enter and exit marks stay paired.
 */
public class WorkStatisticsFragment extends BaseFragment
        implements IWorkStatisticsFragmentView, OnListItemClickListener, OnSwipItemClickListener, SwipeRefreshLayout.OnRefreshListener, WorkStatisticsScenePopu.OnWorkSceneCallback
        , WorkAttitudePopu.OnWorkAttitudeCallback{

    /**
     * Holds the dialog this fragment currently has open; the dialog callbacks set it back to null.
     */
    public BaseCustomDialog customDialog;
    private SwipItemLayout mSilSwipItem;
    @BindView(R.id.srlvList)
    RecyclerView srlvList;
    private WorkStatisticsAdapter mAdapter;
    private BaseDialog mSentResponseMsgDialog;
    private StatisicsSceneStatusEnum mSceneStatus;
    /**
     * The last student-number sort state, which getStudentNumberSortState reads and which is
     * passed on to the adapter.
     */
    private int mStudentNumberSortState;

    /**
     * The latest column type and state given to setSortDataType or getSortData, including the
     * types that are not sorted.
     */
    private int mSortType;
    private int mSortState;

    @Override
    public List<StudentWorkStatistic> getStudentNumberSortData(List<StudentWorkStatistic> workStatistics,int sortState){
        AppMethodBeat.i(22550);
        // A null or empty list comes back unchanged before the state is stored, so the previous
        // student-number state stays in effect.
        if(Utils.isListEmpty(workStatistics)){
            AppMethodBeat.o(22550); return workStatistics;
        }
        mStudentNumberSortState = sortState;
        // Only states of 3 or more reorder the list. Lower states leave the order as passed in,
        // but the state is still stored and pushed to the adapter.
        if(getStudentNumberSortState()>= 3){
            Collections.sort(workStatistics, new StudentNumberComparator(getStudentNumberSortState()));
        }
        if(mAdapter != null)
            mAdapter.setStudentNumberSortState(getStudentNumberSortState());
        AppMethodBeat.o(22550); return workStatistics;
    }

    @Override
    public void setSortDataType(int type,int state){
        AppMethodBeat.i(22551);
        mSortType = type;
        mSortState = state;
        // Types 0 and 1 only record type and state and never reorder; getSortData applies the same
        // rule.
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
        // Sorts a copy so the adapter's original list keeps its arrival order, and every later
        // sort starts from that order rather than from the last sort's result.
        List<StudentWorkStatistic> list = getSortData(new ArrayList<>(orgData),type,state);
        mAdapter.setWorkStatistics(list);
        AppMethodBeat.o(22551);
    }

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
        // Each case stores the state in the presenter first, then sorts the list in place. The
        // returned list is the same object that was passed in. Types with no case (for example 13
        // to 17) leave the order untouched, but mSortType and mSortState still hold the new
        // values.
        switch (type){
            case 2:
                ((WorkStatisticsFragmentPresenter) presenter).setSortScoreState(state);
                Collections.sort(workStatistics, new ScoreComparator(state));
                break;
            case 3:
                ((WorkStatisticsFragmentPresenter) presenter).setSortCostTimeState(state);
                Collections.sort(workStatistics, new CostTimeComparator(state));
                break;
            case 4:
                ((WorkStatisticsFragmentPresenter) presenter).setSortHandInTimeState(state);
                Collections.sort(workStatistics, new HandInTimeComparator(state));
                break;
            case 5:
                ((WorkStatisticsFragmentPresenter) presenter).setSortWrongNumState(state);
                Collections.sort(workStatistics, new WrongNumComparator(state));
                break;
            case 6:
                ((WorkStatisticsFragmentPresenter) presenter).setSortRevisionsNumState(state);
                // Revision ordering also depends on the current scene status, so a change of scene
                // can give a different order for the same state.
                Collections.sort(workStatistics, new RevisionsNumComparator(state
                 ,mSceneStatus));
                break;
            case 7:
                ((WorkStatisticsFragmentPresenter) presenter).setSortCorrectionsState(state);
                Collections.sort(workStatistics, new CorrectionsComparator(state));
                break;
            case 8:
                ((WorkStatisticsFragmentPresenter) presenter).setSortLearnAttitudeState(state);
                Collections.sort(workStatistics, new LearningAttitudeComparator(state));
                break;
            case 9:
                ((WorkStatisticsFragmentPresenter) presenter).setSortCheckWrongScoreState(state);
                Collections.sort(workStatistics, new CheckWrongScoreComparator(state));
                break;
            case 10:
                ((WorkStatisticsFragmentPresenter) presenter).setSortCheckAttitudeState(state);
                Collections.sort(workStatistics, new CheckAttitudeComparator(state));
                break;
            case 11:
                ((WorkStatisticsFragmentPresenter) presenter).setSortCheckRevisionState(state);
                Collections.sort(workStatistics, new CheckRevisionComparator(state));
                break;
            case 12:
                ((WorkStatisticsFragmentPresenter) presenter).setSortRankOfSchoolState(state);
                // School-rank ordering takes the presenter's school-correct state as well as the
                // sort state.
                Collections.sort(workStatistics,
                        new RankOfSchoolComparator(state,((WorkStatisticsFragmentPresenter) presenter).getSchoolCorrectState()));
                break;
            case 19:
                ((WorkStatisticsFragmentPresenter) presenter).setSortNameState(state);
                Collections.sort(workStatistics, new StudentNameComparator(state));
                break;
            case 18:
                ((WorkStatisticsFragmentPresenter) presenter).setSortBeLateState(state);
                Collections.sort(workStatistics,new BeLateComparator(state));
                break;
        }
        AppMethodBeat.o(22554); return workStatistics;
    }

    @Override
    public void onSwipItemClick(int position, View view, SwipItemLayout swipItemLayout) {
        AppMethodBeat.i(22555);
        if(mAdapter == null){
            AppMethodBeat.o(22555); return;
        }
        // Ignores a second tap that follows the first too quickly, so one swipe action cannot open
        // two dialogs or send two requests.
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
                customDialog = CommonUtil.showNoTitleTipDialog(getActivity(), R.string.clear_tips,
                        R.string.clear, R.color.red_f83f40, R.string.cancel,
                        R.color.gray, new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                AppMethodBeat.i(22194);
                                // The swiped row is closed before the delete request is sent. A
                                // row without a statistic closes but sends nothing.
                                if (swipItemLayout != null)
                                    swipItemLayout.close();
                                if (presenter != null && statistic != null) {
                                    ((WorkStatisticsFragmentPresenter) presenter).deleteWork(statistic.getUserId());
                                }
                                // Cleared on confirm and on cancel, so customDialog is non-null
                                // only while a dialog from this fragment is open.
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
            case 2131234219:
                // The row's swipe layout is stored even when the statistic is null and no popup
                // follows.
                mSilSwipItem = swipItemLayout;
                if(statistic != null)
                    showAttitudePopu(statistic.getUserId(),view);
                break;
            case R.id.tvRedo: {
                HomeWorkListBean workListBean = DBUtil.getHomeWorkListBeanService()
                        .query(((WorkStatisticsFragmentPresenter) presenter).getWorkId());
                // The work is read from the local database by the presenter's work id. Without a
                // record, the redo does nothing.
                if(workListBean == null){
                    AppMethodBeat.o(22555); return;
                }
                // Exam and exam-sheet work redo through a checkbox dialog for this one student. If
                // the row has no statistic, no dialog is shown, but the method still ends here.
                if (workListBean.isExam() || workListBean.isExamSheet()) {
                    List<Long> userIds = new ArrayList<>();
                    if (statistic != null) {
                        userIds.add(statistic.getUserId());

                        // The checkbox starts from the last saved choice, or checked if none was
                        // saved. The confirmed choice is written back so the next dialog opens
                        // with it.
                        boolean isDisorder = MMKVManager.getBoolean("key_batch_redo_disorder", true);
                        int type = 3;
                        CommonUtil.showTipCheckDialog(getActivity(), R.string.redo_tip_one, R.color.black_dark
                                , R.string.redo_tip_two, R.color.color_f85a40, R.string.redo_tip_three
                                , R.color.color_a3a3a3, type, isDisorder, new BaseCustomDialog.DialogCommonListener() {
                                    @Override
                                    public void onClickConfirm(boolean check) {
                                        AppMethodBeat.i(22052);
                                        MMKVManager.put("key_batch_redo_disorder", check);
                                        if (presenter != null) {
                                            ((WorkStatisticsFragmentPresenter) presenter).redoExamWork(userIds, check ? 1 : 2);
                                        }
                                        AppMethodBeat.o(22052);
                                    }
                                });
                    }
                    AppMethodBeat.o(22555);
                    return;
                }

                // Sheet work redoes at once, without a dialog, and always passes false for the
                // disorder flag.
                if(workListBean.isSheetWork()){
                    if(swipItemLayout != null)
                        swipItemLayout.close();
                    if(null != presenter && null != statistic) {
                        ((WorkStatisticsFragmentPresenter) presenter).redoWork(statistic.getUserId(), false);
                    }
                    AppMethodBeat.o(22555); return;
                }

                //常规作业
                boolean isDisorder = ConstConfigHelper.getValue(Constants.IS_OPEN_DISORDER_ONE_KEY,true);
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
                                    ((WorkStatisticsFragmentPresenter) presenter).redoWork(statistic.getUserId(), check);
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

    @Override
    public void onClickItem(int position, View view) {
        AppMethodBeat.i(22556);
        if(mAdapter == null){
            AppMethodBeat.o(22556); return;
        }
        // Same repeat-tap guard as for swipe actions, using the helper variant that shows a tip
        // when a tap is dropped.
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
                // Only exam and exam-sheet work go on to the exception dialog; every other work
                // type shows a plain "not submitted" toast.
                if (((WorkStatisticsFragmentPresenter) presenter).getWorkType() != WorkTypeEnum.WORK_OF_EXAM.getValue()
                        && ((WorkStatisticsFragmentPresenter) presenter).getWorkType() != WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                    // 不是考试，直接提示未上交
                    ToastHelper.showShort("该学生未上交");
                    break;
                }

                // Students marked for redo get no exception dialog.
                if(statistic.isRedo()) {
                    break;
                }

                String title;
                String tip;
                // In an exam, absence and a failed submission get different explanations.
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
            case R.id.llUnsubmitExpan:
            case R.id.tvUnsubmitCount:
            case R.id.rlUnsubmitItem:
            case R.id.ivArrow:{ //切换未上交学生列表的显示
                showUnsubmitCountData();
                break;
            }
            case R.id.ivResponse:
            case R.id.ivUnResponse:
            case R.id.rlResponse:
            case R.id.rlUnResponse:
                if(statistic == null || presenter == null){
                    AppMethodBeat.o(22556); return;
                }
                // Any earlier response dialog is hidden before a new one is made, so this field
                // holds at most the latest one.
                hideSentResponseMsgDialog();
                mSentResponseMsgDialog = SentResponseMsgDialog.sentResponseMsg(getActivity(),statistic.getUserId()
                        ,statistic.getUserName(),((WorkStatisticsFragmentPresenter) presenter).getWorkName(),null);
                break;
            case R.id.ivUseTimeHelp: // 答题时长说明
                showToast(getString(R.string.time_is_short_tips));
                break;
            case R.id.llScoreLevel: {
                // The score-level tip is shown only when isNoProofreadWork returns 0; any other
                // value ignores the tap.
                int noProofreadState = ((WorkStatisticsFragmentPresenter) presenter).isNoProofreadWork();
                if(noProofreadState == 0){
                    showToast(getString(R.string.self_rating_level_tips));
                }
                break;
            }
            case R.id.llScore: {
                // Same rule as the score-level tip: the tip appears only when isNoProofreadWork
                // returns 0.
                int noProofreadState = ((WorkStatisticsFragmentPresenter) presenter).isNoProofreadWork();
                if(noProofreadState == 0){
                    showToast(getString(R.string.self_rating_tips));
                }
                break;
            }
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
            int oldCount = mAdapter.getDataSize();
            mAdapter.setUnsubmitViewState();
            int newCount = mAdapter.getDataSize();
            // Expanding adds rows at the end, so oldCount is the index of the first new row. With
            // 20 rows growing to 25, the list scrolls to row 20. Collapsing shrinks the count and
            // does not scroll.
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
            int pos = mAdapter.getSubmitItemCount();
            int dataSize = mAdapter.getDataSize();
            int submitCount = mAdapter.getSubmitItemCount();
            if(dataSize > submitCount){
                srlvList.scrollToPosition(pos);
            }
        }
        AppMethodBeat.o(22558);
    }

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
        ((WorkStatisticsFragmentPresenter) presenter).batchRedoWork(userIds);
        AppMethodBeat.o(22559);
    }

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
                .query(((WorkStatisticsFragmentPresenter) presenter).getWorkId());
        if(workListBean == null){
            ToastHelper.showShort("缺少作业信息");
            AppMethodBeat.o(22560); return;
        }
        if(workListBean.getEmendNum() > 0){
            if (WorkVersionUtil.Companion.useWorkViewOfNew(workListBean.getWorkVersion())) {
                RouteManager.toAllCorrectRevise(getContext(),workListBean.getWorkId(),workListBean.isExam()
                        ,workListBean.getWorkVersion(),workListBean.getNewCorrectEmendVersionFlag());
            } else {
                RouteManager.toTotalRevise(getContext(), workListBean.getWorkId(), workListBean.getCorrectEmendNum(),workListBean.getEmendNum());//批改总修改
            }
        }
        AppMethodBeat.o(22560);
    }

}
