/*
 * Contract for the ranking screen: it shows the chosen work-range text and receives each loaded
 * ranking bean.
 */
package com.xh.acldtch.statistic.ui;

import com.xh.acldlib.bean.DataStatisticBean;
import com.pribelio.component.base.baseview.IBaseActView;

public interface IRankListView extends IBaseActView {

	void showWorkRange(String workRange);

	void onCallbackData(DataStatisticBean bean);
}
