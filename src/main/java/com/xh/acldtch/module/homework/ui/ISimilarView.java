/*
 * Similar-question screen contract: the caller delivers loaded ItemEntity questions, the title
 * with a total count, refresh completion, lock-aware selection and pool counts, the id of a
 * changed question, and finish requests.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface ISimilarView extends IBaseActView {
    void getQuestionsSuccess(List<ItemEntity> questionInfoList);

    void onRefreshComplete();

    void finishAct();

    void initNoLookLock();

    void setQuestionCount(String count);

    void setSelect(String name, boolean isLock);

    void setQuestionPoolCount(String count, boolean isLock);

    void setTitleName(String name, int totalCount);

    void notifyChanged(String questionId);
}
