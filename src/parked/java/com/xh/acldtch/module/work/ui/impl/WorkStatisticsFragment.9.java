package com.xh.acldtch.module.work.ui.impl;
import android.widget.ImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.base.OnSwipItemClickListener;
import com.xh.acldtch.module.work.adapter.WorkStatisticsAdapter;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsFragmentPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsFragmentView;
import com.xh.acldtch.module.work.widget.WorkAttitudePopu;
import com.xh.acldtch.module.work.widget.WorkStatisticsScenePopu;

/**
 * Statistics list whose columns can be sorted. Each column keeps a state (0 default, 1 ascending,
 * 2 descending) and an arrow icon that mirrors it. At most one column is left non-zero after a tap
 * is handled.
 */
public class WorkStatisticsFragment extends BaseFragment implements IWorkStatisticsFragmentView, OnListItemClickListener, OnSwipItemClickListener,
        SwipeRefreshLayout.OnRefreshListener , WorkStatisticsScenePopu.OnWorkSceneCallback, WorkAttitudePopu.OnWorkAttitudeCallback {

    //修正目标
    @BindView(R.id.ivCorrectionsSort)
    ImageView ivCorrectionsSort;
    //学习态度
    @BindView(R.id.ivLearnAttitudeSort)
    ImageView ivLearnAttitudeSort;
    //检测错误得分
    @BindView(R.id.ivCheckWrongScoreSort)
    ImageView ivCheckWrongScoreSort;
    //检测态度
    @BindView(R.id.ivCheckAttitudeSort)
    ImageView ivCheckAttitudeSort;
    //检测订正
    @BindView(R.id.ivCheckRevisionSort)
    ImageView ivCheckRevisionSort;
    //学校排名
    @BindView(R.id.ivRankOfSchoolSort)
    ImageView ivRankOfSchoolSort;
    //迟到
    @BindView(R.id.ivBeLateSort)
    ImageView ivBeLateSort;
    /**
     * Here it is used only for the isUnCorrect check in onClickSortData. When it is null, that
     * check is skipped and sorting goes ahead.
     */
    private WorkStatisticsAdapter mAdapter;

//******************修正目标************************


    @Override
    public void onClickSortCorrections() {
        // A first tap sorts descending, and later taps alternate: 0 → 2, 2 → 1, 1 → 2. A state
        // outside 0–2 is left unchanged and the icon is not touched.
        int state = getSortCorrectionsState();
        if (state == 0 || state == 1){
            setSortCorrectionsState(2);
            ivCorrectionsSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortCorrectionsState(1);
            ivCorrectionsSort.setImageResource(R.mipmap.ic_sort_asc);
        }

    }

    /**
     * Redraws the icon from the stored state: 0 neutral, 1 ascending, 2 descending. Any other
     * value leaves the current image in place.
     */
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

    /**
     * The state must be written before the redraw, because the redraw reads it back.
     */
    @Override
    public void resetSortCorrectionsState() {
        setSortCorrectionsState(0);
        setSortCorrectionsState();
    }

//********************* 学习态度**************************


    @Override
    public void onClickSortLearnAttitude() {

        // Same cycle as the corrections column: 0 or 1 goes to 2, and 2 goes to 1.
        int state = getSortLearnAttitudeState();
        if (state == 0 || state == 1){
            setSortLearnAttitudeState(2);
            ivLearnAttitudeSort.setImageResource(R.mipmap.ic_sort_desc);
        } else if (state == 2){
            setSortLearnAttitudeState(1);
            ivLearnAttitudeSort.setImageResource(R.mipmap.ic_sort_asc);
        }

    }

    /**
     * Same redraw rule as the corrections column. Values outside 0–2 keep the old image.
     */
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
        // Same cycle: the first tap is descending, then it alternates.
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
        // Same redraw rule as above.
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
        // Same cycle: the first tap is descending, then it alternates.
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
        // Same redraw rule as above.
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
        // Same cycle: the first tap is descending, then it alternates.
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
        // Same redraw rule as above.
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
        // Same cycle: the first tap is descending, then it alternates.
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
        // Same redraw rule as above.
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
        // Same cycle: the first tap is descending, then it alternates.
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
        // Same redraw rule as above.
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
     * Single handler for every header tap. Each branch resets every column except the tapped one,
     * then toggles the tapped one. The tapped column is not reset, so a second tap flips its
     * direction instead of starting over at descending.
     */
    @Override
    public void onClickSortData(int type) {

        // 1=学号, 19=姓名
        if (type == 1 || type == 19){
            // Name and student number are handled before the exam check below, so they can still
            // be sorted while the list is uncorrected.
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
            // Student-number path. Its new state only reaches updateViewStudentNumberState;
            // neither setSortDataType nor saveSortValue is called for type 1.
            if (type == 1){
                resetSortNameState(); //姓名 0=默认,1-正序，2-反序
                onClickStudentNumberState();//学号 0=默认,1-正序，2-反序
                this.updateViewStudentNumberState(getStudentNumberSortState());
            } else {
                // Name path. The name state is read after onClickSortName, so the value stored and
                // saved is the new direction.
                resetStudentNumberState();
                onClickSortName();
                this.setSortDataType(type, this.getSortNameState());
                saveSortValue(getSceneStatus(), type, this.getSortNameState());
            }
        } else {
            // 开始排序的流程******

            if ((presenter != null
                    && (((WorkStatisticsFragmentPresenter)presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM.getValue()
                    || ((WorkStatisticsFragmentPresenter)presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()))
                    && mAdapter!= null && mAdapter.isUnCorrect()){
                // Whenever presenter is non-null it is cast to WorkStatisticsFragmentPresenter, so
                // it must be that class. For exam and exam-sheet work types, a tap while the
                // adapter reports uncorrected changes nothing: no reset, no toggle, no save.
                return;
            } else {
                // Stays 0 for a type the switch does not list (for example 13). In that case no
                // column is reset, yet setSortDataType and saveSortValue still run with 0.
                int sortState = 0;
                // Every case follows one pattern. It resets all other columns, toggles its own,
                // then reads its own state back. A new column needs its reset added to every other
                // case and to the type 1/19 branch.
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
                        // The score toggle must come after the resets and must not be preceded by
                        // a score reset. Otherwise every tap would restart at descending.
                        this.onClickSortScore();
                        // Read after the toggle, so the new direction is what gets stored.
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
                        // Cost-time column: resets everything else, then toggles and reads back
                        // its own state.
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
                        // Hand-in-time column: same pattern as above.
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
                        // Wrong-count column: same pattern as above.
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
                        // Revision-count column: same pattern as above.
                        this.onClickSortRevisionsNum();
                        sortState = this.getSortRevisionsNumState();
                        break;
                    // From here on, the detailed-column resets leave out the tapped column itself,
                    // for the same reason the score case leaves out the score reset.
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
                        // The corrections column is toggled only after every other column is back
                        // at 0.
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
                        // Learning-attitude column: same pattern.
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
                        // Check-wrong-score column: same pattern.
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
                        // Check-attitude column: same pattern.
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
                        // Check-revision column: same pattern.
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
                        // Rank-of-school column: same pattern.
                        this.onClickSortRankOfSchool();
                        sortState = this.getSortRankOfSchoolState();
                        break;
                    // Type numbers jump from 12 to 18 here. Types in between reach the default
                    // path with sortState 0.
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
                        // The late-record column is toggled after all the others, including rank
                        // of school, have been reset.
                        this.onClickSortBeLate();
                        sortState = this.getSortBeLateState();
                        break;
                }
                // Both calls get the state after the toggle. For example, the first tap on score
                // saves 2 and a second tap saves 1.
                this.setSortDataType(type, sortState);
                saveSortValue(getSceneStatus(), type, sortState);
            }
        }
    }
}
