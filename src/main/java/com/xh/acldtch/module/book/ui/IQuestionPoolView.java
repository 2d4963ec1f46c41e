package com.xh.acldtch.module.book.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;
import java.util.Set;

/**
 * Question-pool contract covering selection, delete and save controls, and hand-off to homework
 * arrangement or the work roll.
 */
public interface IQuestionPoolView extends IBaseActView {
    void setData(List<ItemEntity> data);

    void setSelectedTopicNum(String topicNum);

    /**
     * The topic count and the int travel together so the label and the control change in one step.
     */
    void setDeleteVisibility(String topicNum,int delete);

    void setSaveVisibility(String topicNum,int visibility);

    void setSelect(String questionId, boolean isChecked);

    void showSelectedSubjectDialog(Set<Integer> subject, String questionId);

    void saveTopicSuccess();

    void showNextDialog();

    void toArrangeWork(SetHomeworkParamsEntity intentParam);

    void toWorkRoll();

    void finishAct();
}
