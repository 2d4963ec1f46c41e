/*
 * View contract for revising corrections across a whole work: it receives the question list with
 * updated-question data keyed by string and a set of error question ids. It also shows the title
 * and counts, refreshes single rows and closes the screen.
 */
package com.xh.acldtch.module.work.v4.ui;

import com.xh.acldlib.bean.UpdatedQuestionBean;
import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IAllCorrectReviseViewV4 extends IBaseActView {
    void bindListData(List<ItemEntity> entities, Map<String, UpdatedQuestionBean> maps, Set<String> errorQuestions);

    void setWorkName(CharSequence workName);

    void setTopicCount(CharSequence topicCount);

    void onCloseActivity(boolean isCheck);
    /**
     * selectCorrect is a boxed Boolean, so an implementation must handle null as well as true and
     * false.
     */
    void setUnCorrectReviseCount(CharSequence correctCount, CharSequence unCorrectCount, Boolean selectCorrect);

    void refreshItem(int index);

    void changeLocalAnswerInfo(String questionId, List<String> localAnswers);

    void setNeedOptional(boolean isExam, boolean needOptional, boolean clickable);

    void setCheck(boolean check);
}
