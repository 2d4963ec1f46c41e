/*
 * Contract for a per-student screen over WorkTopicBean items, whose list arrives with the person
 * id it belongs to; callers also push name and score texts, a save count, row refreshes, local
 * answer changes and a close flag.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.acldtch.module.work.bean.WorkTopicBean;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ISinglePersonCorrectReviseView extends IBaseActView {

    void setListData(String personId, List<WorkTopicBean> list);

    void setStudentName(CharSequence studentName);

    void setScore(CharSequence score);

    void onCloseActivity(boolean isNoNetworkCommit);

    void updateView(boolean isShowAll, String id);

    void refreshItem(int position);

    void setSaveNum(int num);

    void changeLocalAnswerInfo(String optionsId, List<String> ids);
}
