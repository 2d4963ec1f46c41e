/*
 * Contract for a screen showing one QTQuestion, handed over by setData with load and change
 * listeners from QTQuestionView. Callers set number, type and score texts, the star mark, page
 * number and relative rate, and toggle several controls; only isResetReviseVisibility and
 * isCopyVisibility read state back.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ISingleTopicCorrectView extends IBaseActView {

    void setData(QTQuestion data, QTQuestionView.ICorrectAsyncLoadListener listener, QTQuestionView.IQtQuestionChangeListener changeListener);

    void setTopicNum(CharSequence num);

    void setTopicType(CharSequence type);

    void setQuestionScore(String score);

    void setExplainVisibility(int visibility);

    void showIsStar(boolean star);

    boolean isResetReviseVisibility();

    /**
     * @param showSave true显示保存文字
     * @param enable   true可点
     */
    void setBadQuestionAmendVisibility(boolean showSave, boolean enable);

    void showChangeAnswerText(boolean show);

    void setResetReviseVisibility(int visibility);

    void onCloseActivity(boolean isNoNetworkCommit);

    void onResetPaintDefault();

    void setPlayVisibility(int visibility);

    void setQTViewTag(boolean enable);

    /**
     * Despite its is- prefix this returns nothing; the flag is passed in.
     */
    void isExistWriteScore(boolean isExistWriteScore);

    void changeLocalAnswerInfo(String optionsId, List<String> ids);

    boolean isCopyVisibility();

    void setCopyVisibility(int copyVisibility);

    void showPageNum(String numText);

    /**
     * The rate is a boxed Double, so null can be passed, and an implementation that unboxes it
     * would then throw NullPointerException.
     */
    void showRelativeRate(Double rate);
}
