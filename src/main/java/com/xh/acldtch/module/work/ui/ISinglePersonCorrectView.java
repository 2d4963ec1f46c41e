/*
 * Contract for a per-student screen over ItemEntity items, whose list arrives with the student id.
 * Callers set name, score, headnote and redo state, refresh rows, scroll to items listed as
 * unchecked, and open either a submit dialog fed with per-student statistics and results or a
 * score tip that takes its own Context.
 */
package com.xh.acldtch.module.work.ui;

import android.content.Context;
import android.util.LongSparseArray;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ISinglePersonCorrectView extends IBaseActView {

    void setListData(String studentId, List<ItemEntity> list);

    void setStudentName(CharSequence name);

    /**
     * 设置成绩
     *
     * @param isInit true,状态为全部和放弃时显示，默认为0分
     */
    void setScore(CharSequence score, boolean isInit);

    void setHeadnote(String headnote);

    void setCorrectReviseVisibility(int visibility);

    void setRedoInfo(boolean isSingleTopicRedo);

    void updateView(boolean isShowAll, String id, String score);

    void updateStarData();

    void onCloseActivity(boolean isNoNetworkCommit);

    void refreshItem(int position);

    void scrollToNoCorrect(List<String> correctReviseIdList);

    /**
     * Ids arrive here as List<Long>, with statistics and results in LongSparseArray maps keyed by
     * long, whereas scrollToNoCorrect takes its id list as strings.
     */
    void showSubmitDialog(int correctCount, int totalCount, List<Long> correctReviseIdList, LongSparseArray<StudentWorkStatistic> studentStatistic, LongSparseArray<List<ResultV1>> studentResultList);

    void showSubmitTopicScoreTipDialog(Context context, String studentCorrectScore, boolean isPublicCheatTipDialog);

    void setSaveNum(int saveNum);

    void changeLocalAnswerInfo(String optionsId, List<String> ids);

    void isExistWriteScore(boolean isExistWriteScore);
}
