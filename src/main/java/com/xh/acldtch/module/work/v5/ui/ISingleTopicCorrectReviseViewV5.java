/*
 * Declares the view contract for correcting or revising one topic. It covers binding a question
 * with an async-load listener, a student data progress indicator, answer percentages, and the
 * topic number, type and order labels. The methods are independent callbacks with no call order
 * declared here.
 */
package com.xh.acldtch.module.work.v5.ui;

import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.baseview.IBaseActView;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.IQuestionInfo;

import java.util.List;

public interface ISingleTopicCorrectReviseViewV5 extends IBaseActView {
    void bindData(String studentId, IQuestionInfo questionInfo, IQuestionData questionData,
                  QTQuestionView.ICorrectReviseAsyncLoadListener iAsyncLoadListener);

    @Deprecated
    void onCloseActivity(boolean hasChanged);
    void setCopyEnabled(boolean canCopy);

    void setBadQuestionAmendVisibility(boolean isShow,boolean isCorrect);

    //显示作答百分比
    void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> questionBeans);

    /**
     * Works together with showStuDataProgress and hideStuDataProgress, updating the progress value
     * and its text.
     */
    void updateStuDataProgress(int progress, String text);

    void showChangeAnswerText(boolean b);

    void showStuDataProgress(String text);

    void hideStuDataProgress();

    void setIconVisible(boolean isVisible);
    void setExplainVisibility(int visible);
    void setPlayVisibility(int visible);

    void setTopicType(CharSequence text);

    void setOrderNum(String text);

    void setTopicNum(CharSequence topicNum);
}
