/*
 * Contract for a screen showing one QTQuestion, which setData hands over with a
 * QTQuestionView.ICorrectReviseAsyncLoadListener. Callers set number and type texts, toggle the
 * bad-question text, explanation, play control, answer-change text and view tag, and close it with
 * a flag.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.baseview.IBaseActView;

public interface ISingleTopicCorrectReviseView extends IBaseActView {

    void setData(QTQuestion data, QTQuestionView.ICorrectReviseAsyncLoadListener listener);

    void setTopicNum(CharSequence num);

    void setTopicType(CharSequence type);

    void onCloseActivity(boolean isNoNetworkCommit);

    /**
     * @param showSave true显示坏题修改文字
     * @param enable   true可点
     */
    void setBadQuestionAmendVisibility(boolean showSave, boolean enable);

    void setExplainVisibility(int visibility);

    void showChangeAnswerText(boolean show);

    void setPlayVisibility(int playNameVisibility);

    void setQTViewTag(boolean enable);
}
