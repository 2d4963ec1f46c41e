/*
 * Contract for a statistics view filled from a GroupWorkStatistic, with averages and counts pushed
 * in as numbers. Most members handle sorting of StudentWorkStatistic lists: each column has calls
 * that mark or clear its sort indicator and react to a click, while getStudentNumberSortData and
 * getSortData take a list and int codes and return a list. Callers can also show or hide a
 * StatisicsSceneStatusEnum scene and end a refresh.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.acldtch.bean.GroupWorkStatistic;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.widget.StatisicsSceneStatusEnum;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IWorkStatisticsFragmentView extends IBaseActView {
    void setWorkStatisticsData(GroupWorkStatistic groupWorkStatistic);

    void setAvgScoreText(float avgScore);

    void setAvgCostTimeText(long avgCostTime);

    void setAvgCheckScoreText(float tiJiaoscore);

    void setAvgWrongTopicText(float newWronNumber);

    void setBeLateCount(int uiCount);

    /**
     * BeLate, like eleven more columns below, has a set and a reset of its sort state plus an
     * onClick method; the student-number column instead pairs its click and reset with an int
     * getter and two update overloads.
     */
    void setSortBeLateState();

    void resetSortBeLateState();

    void onClickSortBeLate();

    /**
     * The flag comes first and the count second; setRandomDoNumText and
     * setDisorderlyProofreadingText keep the same order.
     */
    void setDuplicateNumText(boolean visiblity, int duplicateNum);

    void setNotPaidText(int notPaidCount);

    void setUnEmendNumText(int totalWrongCount);

    void setUnCorrectEmendNumText(int totalNoCorrectCount);

    int getStudentNumberSortState();

    void updateViewStudentNumberState();

    void updateViewStudentNumberState(int state);

    void resetStudentNumberState();

    void onClickStudentNumberState();

    /**
     * Both this and getSortData return a List, so callers should use the returned value rather
     * than rely on the argument being reordered.
     */
    List<StudentWorkStatistic> getStudentNumberSortData(List<StudentWorkStatistic> mList, int sortType);

    void setSortDataType(int type, int listType);

    void onClickSortData(int type);

    void showTableHeaderView(boolean visible);

    void setSortScoreState();

    void resetSortScoreState();

    void setSortRankOfSchoolState();

    void resetSortRankOfSchoolState();

    void setSortCostTimeState();

    void resetSortCostTimeState();

    void setSortWrongNumState();

    void resetSortWrongNumState();

    void setSortCorrectionsState();

    void resetSortCorrectionsState();

    void setSortHandInTimeState();

    void resetSortHandInTimeState();

    void setSortCheckWrongScoreState();

    void resetSortCheckWrongScoreState();

    void setSortRevisionsNumState();

    void resetSortRevisionsNumState();

    void setSortCheckRevisionState();

    void resetSortCheckRevisionState();

    void setSortLearnAttitudeState();

    void resetSortLearnAttitudeState();

    void setSortCheckAttitudeState();

    void resetSortCheckAttitudeState();

    void onClickSortScore();

    void onClickSortRankOfSchool();

    void onClickSortCostTime();

    void onClickSortWrongNum();

    void onClickSortHandInTime();

    void onClickSortCorrections();

    void onClickSortCheckWrongScore();

    void onClickSortRevisionsNum();

    void onClickSortCheckRevision();

    void onClickSortLearnAttitude();

    void onClickSortCheckAttitude();

    void showSceneStatus(boolean isShow, StatisicsSceneStatusEnum scene);

    void onRefreshComplete();

    List<StudentWorkStatistic> getSortData(List<StudentWorkStatistic> sortList, int currentTag, int sortFlag);

    void showViewByState();

    void showViewByState(int tag);

    void setRandomDoNumText(boolean isRandomDo, int doNum);

    void setDisorderlyProofreadingText(boolean isDisorderlyProofreading, int disorderlyProofreadingNum);
}
