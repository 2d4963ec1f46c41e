/*
 * Contract for the statistics screen with a class selector and a drawer list of work ranges. Its
 * child pages are refreshed either by all work ids or by a start and end time. The screen also
 * picks which class is selected by default.
 */
package com.xh.acldtch.statistic.ui;

import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IDataStatisticView extends IBaseActView {
	void showDrawLayout();

	void initStatisticData(List<RpGroupStudent> list);

	void changeHeadLimitName(String workname);

	/**
	 * Replaces the left-hand list with the given work-range beans.
	 */
	void refreshLeftView(List<DataStatisticWorkRangeBean> removeBeanWithLevel2);

	void notifyAllChoiceState(DataStatisticWorkRangeBean defaultSelectedBean); // 左边选中作业的状态

	/**
	 * 当前选中班级的id
	 */
	long getCurrentClassId();

	void onNoMore();

	void onRefreshChildData(String isRefresh);

	/**
	 * 按作业或日期刷新子页面数据
	 */
	void onRefreshChildDataWithWorkId(List<String> list, long endTime, long startTime);

	/**
	 * 获得默认选择的班级
	 */
	int getDefaultSelectClass(List<RpGroupStudent> list);
}
