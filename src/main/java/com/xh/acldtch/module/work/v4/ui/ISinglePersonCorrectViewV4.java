/*
 * View contract for correcting one student's work. It binds the question list with
 * updated-question data and error ids, shows the name, score and save count, and refreshes rows.
 * It also receives mp data and write-score presence, scrolls to uncorrected questions, and shows
 * the submit dialog built from per-class results.
 */
package com.xh.acldtch.module.work.v4.ui;

import android.content.Context;
import android.util.LongSparseArray;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ISinglePersonCorrectViewV4 extends IBaseActView {
    void bindListData(String stuWorkId, List<ItemEntity> datas, Map<String, UpdatedQuestionBean> maps, Set<String> errorQuestions);

    void setStudentName(CharSequence studentName);

    /**
     * Besides the text, gets a flag for whether the score is cleaned.
     */
    void setScore(CharSequence studentName, boolean isCleanScore);

    void onCloseActivity(boolean isSubmit);

    void setSaveNum(int saveNum);

    void refreshItem(int resCorrectState);

    void changeLocalAnswerInfo(String questionId, List<String> localAnswers);

    void onBindMpData(String workId, String studentWorkId, String mpDataBySingleCorrect);

    void isExistWriteScore(boolean existWriteScore);

    /**
     * Adds a detail string next to the submit flag and error message.
     */
    void updateView(boolean isSubmit, String errMsg,String detail);

    void scrollToNoCorrect(List<String> list);

    /**
     * Class results come in two LongSparseArray maps keyed by long ids, with allClassIds listing
     * the ids alongside the two counts.
     */
    void showSubmitDialog(int unCorrectCount, int size, List<Long> allClassIds, LongSparseArray<StudentWorkStatistic> classResult, LongSparseArray<List<ResultV1>> inClassResult);

    void setRedoInfo(boolean isShow);

    void setCorrectReviseVisibility(int visibility);

    //是否存在空评分弹窗
    void showSubmitTopicScoreTipDialog(Context context, String errMsg,boolean isHomeWork);

}
