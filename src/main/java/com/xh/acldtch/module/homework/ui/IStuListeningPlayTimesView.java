/*
 * Contract with one call that hands the screen a list of per-class topic listening-time records.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IStuListeningPlayTimesView extends IBaseActView {
    void setData(List<TopicListenTimeForClass> dataList);
}
