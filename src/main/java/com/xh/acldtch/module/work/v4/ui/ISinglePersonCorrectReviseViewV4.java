/*
 * View contract for revising one student's corrections. It receives the student work id with the
 * question list and updated-question data, shows the name, score and save count, refreshes rows
 * and reports submit results.
 */
package com.xh.acldtch.module.work.v4.ui;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Map;

public interface ISinglePersonCorrectReviseViewV4 extends IBaseActView {
    void bindListData(String stuWorkId, List<ItemEntity> datas, Map<String, UpdatedQuestionBean> maps);

    void setStudentName(CharSequence studentName);

    void setScore(CharSequence score);

    void onCloseActivity(boolean isSubmit);

    void setSaveNum(int saveNum);

    void refreshItem(int position);

    void changeLocalAnswerInfo(String questionId, List<String> localAnswers);

    /**
     * Takes the submit flag together with an error message string.
     */
    void updateView(boolean isSubmit, String errMsg);

}
