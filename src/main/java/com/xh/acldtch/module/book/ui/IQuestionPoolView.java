/*
 * Callbacks for a question pool list: item data, a selected-count string, label-plus-visibility
 * pairs for the delete and save controls, subject choice, and moving on to homework arrangement, a
 * work roll or closing the screen.
 */
package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Set;

public interface IQuestionPoolView extends IBaseActView {
    void setData(List<ItemEntity> data);

    void setSelectedTopicNum(String topicNum);

    /**
     * The label text and the visibility travel together so the control changes in one step.
     */
    void setDeleteVisibility(String content,int visibility);

    /**
     * Visibility is an int, as with setDeleteVisibility.
     */
    void setSaveVisibility(String content,int visibility);

    void setSelect(String text, boolean isSelectAll);

    void showSelectedSubjectDialog(Set<Integer> subjectIdList, String defaultMsg);

    void saveTopicSuccess();

    void showNextDialog();

    void toArrangeWork(SetHomeworkParamsEntity intentParam);

    void toWorkRoll();

    void finishAct();
}
