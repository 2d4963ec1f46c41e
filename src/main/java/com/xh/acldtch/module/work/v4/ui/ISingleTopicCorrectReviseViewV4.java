/*
 * View contract for revising corrections one question at a time. It binds a question's info and
 * data together with an async load listener, sets the topic number and type, toggles explain, play
 * and copy controls, and shows progress while student data loads.
 */
package com.xh.acldtch.module.work.v4.ui;

import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.baseview.IBaseActView;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.IQuestionInfo;

public interface ISingleTopicCorrectReviseViewV4 extends IBaseActView {

    /**
     * The listener type comes from QTQuestionView, so loading for the bound question reports
     * through it.
     */
    void bindData(String stuWorkId, IQuestionInfo info, IQuestionData data, QTQuestionView.ICorrectReviseAsyncLoadListener asyncLoadListener);

    void setTopicNum(CharSequence msg);

    void setTopicType(CharSequence msg);

    /**
     * Marked deprecated, yet every implementation must still provide it because the interface
     * declares it.
     */
    @Deprecated
    void onCloseActivity(boolean isSubmit);

    void setExplainVisibility(int viewVisibility);

    void setPlayVisibility(int viewVisibility);

    /**
     * Pairs with updateStuDataProgress, which adds a current count, and hideStuDataProgress.
     */
    void showStuDataProgress(String msg);

    void updateStuDataProgress(int currentNum, String msg);

    void hideStuDataProgress();

    void setCopyEnabled(boolean canCopy);

    void setBadQuestionAmendVisibility(boolean hasStuData,boolean isCheckBad);

    void showChangeAnswerText(boolean isShow);
}
