/*
 * Declares what a work statistics fragment asks of its presenter: work metadata, average score
 * text, redo, delete and notice actions on student works, attitude changes, and an int sort state
 * for each of twelve sortable columns, each with its own getter and setter. Unlike the other
 * presenter interfaces here except ISentResponseMsgPresenter, it does not extend IBasePresenter.
 */
package com.xh.acldtch.module.work.presenter;

import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.widget.CheckAttitudeEnum;
import com.xh.acldtch.module.work.widget.LearnAttitudeEnum;

import java.util.List;

public interface IWorkStatisticsFragmentPresenter {

    /**
     * Turns the float average score into display text.
     */
    String getAvgScoreText(float avgScore);

    /**
     * 批量重做作业
     */
    void batchRedoWork(List<Long> idList);

    /**
     * Unlike batchRedoWork, this redo takes a term type alongside the id list.
     */
    void redoExamWork(List<Long> ids, int termType);

    boolean isHasApplicantTeacher();

    boolean isSheetEmendOpen();

    boolean isWorkBook();

    boolean getLevelWorkOpen();

    void redoWork(long studentWorkId, boolean toCorrect);

    /**
     * Receives the statistic rows, the list item view type and the subject name for the notice.
     */
    void noticeUnsubmitStus(List<StudentWorkStatistic> dataList, int itemViewType, String subjectName);

    String getWorkName();

    int getWorkType();

    int getWorkVersion();

    void deleteWork(long studentWorkId);

    void onRefreshPage();

    long getGroupId();

    int getNormalBook();

    String getWorkId();

    int getPosition();

    int getOrientationState();

    /**
     * Stores the value read back by getOrientationState; it is separate from getPosition despite
     * the parameter name.
     */
    void setOrientationState(int position);

    /**
     * Receives both the new learn attitude and the current check attitude for the given student
     * work.
     */
    void onChangeAttitude(long studentWorkId, LearnAttitudeEnum attitudeEnum, CheckAttitudeEnum currentAttitude);

    /**
     * Each sort state below is a plain int kept per column and read or written only through its
     * own getter and setter pair.
     */
    int getSortLearnAttitudeState();

    void setSortLearnAttitudeState(int sortLearnAttitudeState);

    int getSortCheckAttitudeState();

    void setSortCheckAttitudeState(int sortCheckAttitudeState);

    int getSortCostTimeState();

    void setSortCostTimeState(int sortCostTimeState);

    int getSortHandInTimeState();

    void setSortHandInTimeState(int sortHandInTimeState);

    int getSortRankOfSchoolState();

    void setSortRankOfSchoolState(int sortRankOfSchoolState);

    int getSortCheckRevisionState();

    void setSortCheckRevisionState(int sortCheckRevisionState);

    int getSortCorrectionsState();

    void setSortCorrectionsState(int sortCorrectionsState);

    int getSortCheckWrongScoreState();

    void setSortCheckWrongScoreState(int sortCheckWrongScoreState);

    int getSortWrongNumState();

    void setSortWrongNumState(int sortWrongNumState);

    int getSortRevisionsNumState();

    void setSortRevisionsNumState(int sortRevisionsNumState);

    int getSortNameState();

    void setSortNameState(int sortNameState);

    int getSortScoreState();

    void setSortScoreState(int sortScoreState);
}
