/*
 * Contract for a screen that takes work name, group id, end time stamp and remark as strings,
 * builds a view pager from GroupHomeWork entries, switches orientation, refreshes batch data and
 * closes.
 */
package com.xh.acldtch.module.work.ui;

import com.xh.acldtch.bean.GroupHomeWork;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IWorkStatisticsView extends IBaseActView {

    void setWorkData(String workName, String groupId, String endTimeStamp, String remark);

    void setWorkNameMaxWidth();

    void initViewPager(List<GroupHomeWork> originList);

    void closeActivity();

    void switchOrientationState(int orientation);

    void refreshBatchData();
}
