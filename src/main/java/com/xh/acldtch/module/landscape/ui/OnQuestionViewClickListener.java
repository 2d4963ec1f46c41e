/*
 * Callbacks a question view raises: opening a listening player for a resource, showing a student's
 * listening time, and item clicks carrying answer ids and a duration.
 */
package com.xh.acldtch.module.landscape.ui;

import com.xh.acldtch.bean.ResourceBean;
import com.xh.questiontype.QTQuestionView;

import java.util.List;

public interface OnQuestionViewClickListener {

    void onClickOpenListeningPlayer(QTQuestionView qtQuestionView, ResourceBean resourceBean);

    void showStuListeningPlayTime(String time);

    void onItemClick(QTQuestionView qtQuestionView, boolean isItemClick, String resourceId, List<String> answerIds, int duration);
}
