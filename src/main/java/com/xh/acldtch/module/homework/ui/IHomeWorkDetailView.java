/*
 * Work detail screen contract: the caller hands over the roll detail and loaded roll data, reports
 * collect success and refresh completion, asks the activity to finish, and sets lock-aware
 * selection and question counts.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.WorkRollDataBean;
import com.xh.acldtch.bean.WorkRollDetail;
import com.pribelio.component.base.baseview.IBaseActView;

public interface IHomeWorkDetailView extends IBaseActView {
    void prepareData(WorkRollDetail workRollDetail);

    void collectSuccess();

    void onRefreshComplete();

    void getWorkRollDetailSuccess(WorkRollDataBean workRollDataBean);

    void finishAct();

    void initNoLookLock();

    void setQuestionCount(String count);

    void setSelect(String name, boolean isLock);

    void setQuestionPoolCount(String count, boolean isLock);

}
