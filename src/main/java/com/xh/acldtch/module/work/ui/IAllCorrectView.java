/*
 * Contract for a screen over ItemEntity rows with a title, headnote, starred ids and two counts,
 * which switches between two selections through selectCorrect and selectUnCorrect. Callers also
 * refresh rows, close it with a flag, and open dialogs for a score tip, for unjudged questions and
 * for question percentages.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.work.bean.SelectQuestionBean;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.ArrayList;
import java.util.List;

public interface IAllCorrectView extends IBaseActView {

    void setListData(List<ItemEntity> list);

    void setWorkName(CharSequence name);

    void setTitleEdit(boolean editable, boolean showArrow);

    void setHeadnote(String headnote);

    void setStarData(List<String> starIds);

    void showTopicScoreTipDialog(String tip, boolean isNoNetworkCommit, boolean isPublicCheatTipDialog);

    void selectCorrect();

    void selectUnCorrect();

    void setTopicCount(CharSequence topicCount);

    void setCorrectCount(CharSequence correctCount);

    void setUnCorrectCount(CharSequence unCorrectCount);

    void onCloseActivity(boolean isNoNetworkCommit);

    void refreshItem(int position);

    void showHasNoJudgedDialog(ArrayList<SelectQuestionBean> infos);

    void changeLocalAnswerInfo(String optionsId, List<String> ids);

    /**
     * This takes the SelectQuestionBean nested in SelectQuestionPopupWindow, not the imported
     * module bean that showHasNoJudgedDialog uses; the two are distinct types with the same simple
     * name.
     */
    void showQuestionPercents(List<SelectQuestionPopupWindow.SelectQuestionBean> list);
}
