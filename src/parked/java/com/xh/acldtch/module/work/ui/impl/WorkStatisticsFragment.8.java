package com.xh.acldtch.module.work.ui.impl;
import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;
import com.xh.acldtch.widget.SwipItemLayout;
import com.xh.xhcore.common.util.XHSPUtil;

/**
 * Fragment listing statistics for one work, with a header of sortable columns. Each column's state
 * is read and written through its get/setSort...State pair: 0 means unsorted, 1 ascending and 2
 * descending. Student number is the exception and cycles 1 to 4.
 */
public class WorkStatisticsFragment extends BaseFragment implements IWorkStatisticsFragmentView, OnListItemClickListener,OnSwipItemClickListener , SwipeRefreshLayout.OnRefreshListener, WorkStatisticsScenePopu.OnWorkSceneCallback, WorkAttitudePopu.OnWorkAttitudeCallback {
    /**
     * Reset to 0 together with mSortState whenever a new scene is chosen with clearSort.
     */
    private int mSortType;
    //默认排序状态：0 正常  1 升序  2 降序
    private int mSortState;
    //点击侧滑菜单布局控件
    private SwipItemLayout mSilSwipItem;

    private WorkStatisticsAdapter mAdapter;

    private StatisicsSceneStatusEnum mSceneStatus;

    /**
     * Range is 1..4: 1 after a reset, 3 descending, 4 ascending, and 2 shows the same neutral icon
     * as 1.
     */
    private int mStudentNumberSortState;

    @BindView(R.id.ivStuNoSort)
    ImageView ivStuNoSort;//学号排序图标
    @BindView(R.id.ivStuNameSort)
    ImageView ivStuNameSort;//姓名排序图标
    @BindView(R.id.ivScoreSort)
    ImageView ivScoreSort;//分数排序图标
    /**
     * This icon mirrors ivScoreSort, and the score state always sets both together.
     */
    @BindView(R.id.ivScoreLevelSort)
    ImageView ivScoreLevelSort;//分数排序图标
    @BindView(R.id.ivUseTimeSort)
    ImageView ivUseTimeSort;//用时排序图标
    @BindView(R.id.ivIntersectionSort)
    ImageView ivIntersectionSort;//交卷时间排序图标
    @BindView(R.id.ivWrongQuestionSort)
    ImageView ivWrongQuestionSort;//错题数排序图标
    @BindView(R.id.ivRevisionsSort)
    ImageView ivRevisionsSort;//修改次数排序图标

    /**
     * Makes the column given by sortState the active sort and returns every other column header to
     * its neutral state and icon.
     */
    private void setSortViewState(int sortState) {
        // AppMethodBeat.i and o are Matrix trace markers. Each method pairs them with one id on
        // every path out.
        AppMethodBeat.i(22611);
        // Sort codes are not contiguous: 1 is student number, 19 is name, and 2 to 12 and 18 are
        // the other columns. Every case resets all other columns before applying its own, so only
        // one header shows an arrow. A new column needs its reset added to every other case. A
        // code outside these matches no case and leaves all icons as they were.
        switch (sortState) {
            // Student number has no state setter here. Its current value is reloaded through
            // getStudentNumberSortState() into the field and then redrawn.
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
                updateViewStudentNumberState();

                break;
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
        AppMethodBeat.i(22613);
        // Without an adapter the scene change is dropped entirely. mSceneStatus keeps its old
        // value and showSceneStatus is not called.
        if(mAdapter == null)
        {
            // Every exit must close AppMethodBeat.i(...) with an o(...) carrying the same id, as
            // this early return does.
            AppMethodBeat.o(22613);
            return;
        }
        mSceneStatus = task;
        if(clearSort == true)
        {
            // A new scene clears both the in-memory sort and the stored one. The scene's saved
            // sort becomes type 0, state 0, and the student-number key is written back to 1.
            mSortType = 0;
            mSortState = 0;
            mStudentNumberSortState = 1;
            resetStudentNumberState();
            resetOtherView();
            saveSortValue(task, 0, 0);
            int numberStatus = 1;
            XHSPUtil.put(getSortStudentNumKey(((WorkStatisticsFragmentPresenter) presenter).getGroupId(),
                    ((WorkStatisticsFragmentPresenter) presenter).getWorkId()), numberStatus);
        }
        // This runs whether or not the sort was cleared, and mSceneStatus already holds the new
        // task at this point.
        showSceneStatus(clearSort , mSceneStatus);
        AppMethodBeat.o(22613);
    }


    @Override
    public void onClickAttitude(long studentId, int studentNum,LearnAttitudeEnum learnAttitudeEnum, CheckAttitudeEnum checkAttitudeEnum) {
        AppMethodBeat.i(22615);
        // The row whose swipe menu was recorded is closed before the change goes to the presenter.
        // When no row was recorded, nothing is closed.
        if(mSilSwipItem != null){
            mSilSwipItem.close();
        }
        ((WorkStatisticsFragmentPresenter) presenter).onChangeAttitude(studentId, learnAttitudeEnum, checkAttitudeEnum);
        AppMethodBeat.o(22615);
    }

    /**
    *重置学号的排序状态
    */
    @Override
    public void resetStudentNumberState() {
        AppMethodBeat.i(22618);
        // 1 is the reset value for student number and shows the neutral icon. The adapter only
        // receives it when it exists, but the header icon is redrawn either way.
        mStudentNumberSortState = 1;
        if(mAdapter != null)
        {
            mAdapter.setStudentNumberSortState(getStudentNumberSortState());
        }
        updateViewStudentNumberState();
        AppMethodBeat.o(22618);
    }

    /**
     * Redraws the student-number icon from the field only. It neither reads nor stores the saved
     * value.
     */
    @Override
    public void updateViewStudentNumberState()
    {
        AppMethodBeat.i(22620);
        // Student-number state runs 1 to 4, not 0 to 2 like the other columns. Both 1 and 2 show
        // the neutral icon, 3 shows descending and 4 ascending, and any other value falls back to
        // neutral.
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
        // Each click advances 1 → 2 → 3 → 4 → 1. So the first click after a reset still shows the
        // neutral icon, and the second shows descending. A value outside 1..4 matches no case and
        // leaves the state unchanged.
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
        // onSceneChanged writes to the same key. Both casts require the presenter to be a
        // WorkStatisticsFragmentPresenter.
        XHSPUtil.put(getSortStudentNumKey(((WorkStatisticsFragmentPresenter) presenter).getGroupId(),
                ((WorkStatisticsFragmentPresenter) presenter).getWorkId()), getStudentNumberSortState());
        AppMethodBeat.o(22622);
    }

    /**
     * Name's 0 and 1 both lead to descending on click, so an unsorted name column always starts
     * descending.
     */
    public void onClickSortName() {
        AppMethodBeat.i(22623);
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
        // Name clicks only change the state, and the icon is drawn afterward from it. Score,
        // hand-in time, wrong count and revisions set the icon inside each branch instead.
        setSortNameState();
        AppMethodBeat.o(22623);
    }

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

    public void resetSortNameState() {
        AppMethodBeat.i(22625);
        // The state must be set before setSortNameState() redraws, because the redraw reads the
        // stored state. The other reset methods keep the same order.
        setSortNameState(0);
        setSortNameState();
        AppMethodBeat.o(22625);
    }

    @Override
    public void onClickSortScore() {
        AppMethodBeat.i(22626);
        // Score, name, hand-in time, wrong count and revisions start descending. From 0 or 1 the
        // first click goes to 2 (descending), and later clicks alternate between 2 and 1.
        switch(getSortScoreState())
        {
            case 0:
            case 1:
                setSortScoreState(2);
                // Score drives two icons, the score column and the score-level column, and every
                // branch sets both to the same arrow.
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

    /**
     * Only cost time moves from unsorted to ascending on its first click.
     */
    @Override
    public void onClickSortCostTime() {
        AppMethodBeat.i(22629);
        // Cost time differs from the other columns: the first click from 0 goes ascending (1),
        // then alternates between 2 and 1.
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
}
