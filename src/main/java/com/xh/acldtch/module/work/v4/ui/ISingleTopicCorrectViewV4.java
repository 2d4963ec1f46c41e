/*
 * View contract for correcting one question across students. Besides binding question info and
 * data, it holds show/query pairs such as setCopyVisibility with isCopyVisibility and
 * setResetReviseVisibility with isResetReviseVisibility, so a presenter can read back what it set.
 * It also drives class and percent popups, student-data progress, stars, score text, AI prompts,
 * exam detail popups, relative rate, page number and the push-to-classroom option.
 */
package com.xh.acldtch.module.work.v4.ui;

import com.xh.acldtch.bean.ClassParams;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.module.work.bean.ExamDetailBean;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.baseview.IBaseActView;
import com.pribelio.widget.question.api.IQuestionData;
import com.pribelio.widget.question.api.IQuestionInfo;

import java.util.List;

public interface ISingleTopicCorrectViewV4 extends IBaseActView {

    /**
     * Unlike the revise view's bindData, this one also takes a changeType flag and an int
     * requestFrom.
     */
    void bindData(String stuWorkId, IQuestionInfo info, IQuestionData data, boolean changeType, int requestFrom, QTQuestionView.ICorrectAsyncLoadListener asyncLoadListener);

    void setTopicNum(CharSequence msg);

    void setTopicType(CharSequence msg);

    void setCopyEnabled(boolean canCopy);

    void changeLocalAnswerInfo(String questionId, List<String> localAnswers);

    //显示错题修订图标
    void setBadQuestionAmendVisibility(boolean hasStuData, boolean isBadAmend);

    //题目提示文本
    void showChangeAnswerText(boolean isShow);

    void setCopyVisibility(int Visibility);

    /**
     * Reads back the state that setCopyVisibility sets.
     */
    boolean isCopyVisibility();

    void setIconVisible(boolean visible);

    void setExplainVisibility(int viewVisibility);

    void setPlayVisibility(int viewVisibility);

    void setResetReviseVisibility(int currentVisibility);

    /**
     * Reads back the state that setResetReviseVisibility sets.
     */
    boolean isResetReviseVisibility();

    /**
     * isExamDetail and getLiftIsShowing let the presenter query the view instead of keeping its
     * own copy of that state.
     */
    boolean isExamDetail();

    boolean getLiftIsShowing();

    void hideFilter();

    void isExistWriteScore(boolean exist);

    void showDialog(String msg);

    void showPop(List<ClassParams> classParams);

    void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> list);

    void showStuDataProgress(String msg);

    void updateStuDataProgress(int currentNum, String msg);

    void hideStuDataProgress();

    void showIsStar(boolean isShowStars);

    /**
     * The score arrives as ready-made text, not a number.
     */
    void setQuestionScore(String score);

    void showAIPrompt(boolean isExhibitionAnswer);

    void setExhibitionImg(boolean isShowBottom);

    void setTotalExhibition(boolean isSetExhibition);

    void setPoolText();

    void showCorrectStatePopupWindow(List<ExamDetailBean> list);

    /**
     * Takes a boxed Double, so an implementation must handle null.
     */
    void showRelativeRate(Double d);

    //是否可推送课堂
    void showToKeTang(boolean isExamView);

    //推送课堂
    void toKeTang(String liveClassRoomUrl);

    void toKeTangFalse();

    void showPageNum(String pageNum);

    void bindParent(ResourceBean resourceBean);
}
