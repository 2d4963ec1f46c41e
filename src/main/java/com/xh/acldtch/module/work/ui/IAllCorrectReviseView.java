/*
 * Contract for a screen over ItemEntity rows: callers push the list and header texts, refresh one
 * row by position, change local answers by options id, and close it with a flag.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IAllCorrectReviseView extends IBaseActView {

    void setListData(List<ItemEntity> mList);

    void setWorkName(CharSequence workName);

    void setTopicCount(CharSequence topicCount);

    void onCloseActivity(boolean isNoNetworkCommit);

    void refreshItem(int position);

    void setUnCorrectReviseCount(CharSequence unCorrectCount);

    void changeLocalAnswerInfo(String optionsId, List<String> ids);
}
