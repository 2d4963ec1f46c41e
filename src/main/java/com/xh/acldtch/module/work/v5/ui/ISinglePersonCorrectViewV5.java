/*
 * Declares the view contract for a screen where one student's work is corrected: binding that
 * student's question list, showing the name, score, filter text and empty-page state, and opening
 * the submit and score-tip dialogs. It extends IBaseActView, so it also carries the base activity
 * view contract. The methods are independent callbacks with no call order declared here.
 */
package com.xh.acldtch.module.work.v5.ui;

import android.content.Context;
import android.util.LongSparseArray;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.common.FilterCorrectTypeEnum;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ISinglePersonCorrectViewV5 extends IBaseActView {

    boolean isAI();

    void onCloseActivity(boolean isRestoreNoCorrectScore);
    void setFilterText(String text,int flag,boolean isSort);
    /**
     * The map is keyed by String and the set holds question ids marked for batch correction;
     * currentStudentId names the student whose items are in dataList.
     */
    void bindListData(String currentStudentId, List<ItemEntity> dataList, Map<String, UpdatedQuestionBean> updatedQuestionBeanMap, Set<String> batchCorrectQuestionIds);

    void setNeedOptional(boolean isNeedOptional, boolean usePreJudge, boolean notOptional);

    void disableSubmit();

    void refreshItem(int itemNo);

    void scrollToNoCorrect(List<String> questionIds);

    void showAIPrompt();

    void setStudentName(CharSequence text);

    void setScore(CharSequence text, boolean canScore);

    void isExistWriteScore(boolean isExistWriteScore);

    //显示学生头像，学生姓名或者家长设置的孩子备注
    void onBindMpData(String mark,String studentName,String avatar);

    void showCard(boolean isShow);

    void setCorrectReviseVisibility(int visible);
    void showSubmitTopicScoreTipDialog(Context context, String tip, boolean enableScore);
    void showToKeTang(boolean isShow);

    void toKeTangFalse();

    void toKeTang(String fatherUrl);

    void changeLocalAnswerInfo(String questionId, List<String> answerInfoList);

    void setSaveNum(int saveNum);
    /**
     * The same list and two sparse arrays are what
     * SinglePersonCorrectActivityV5SubmitDialogListener captures and passes on unchanged to the
     * presenter's skipToNoCorrect when the dialog is confirmed.
     */
    void showSubmitDialog(int noCorrectNum, int reviseNum, List<Long> dataList, LongSparseArray<StudentWorkStatistic> studentWorkStatisticLongSparseArray, LongSparseArray<List<ResultV1>> resultArray);

    /**
     * The empty page shown depends on which FilterCorrectTypeEnum filter left the list empty.
     */
    void setEmptyPageByType(FilterCorrectTypeEnum type);

    void setRedoInfo(boolean hasRedo);

    void updateView(boolean isRedo, String questionId, String typeText);

    void offView();
}
