package com.xh.acldtch.statistic.ui;

import com.xh.acldlib.bean.DataStatisticBean;
import com.pribelio.component.base.baseview.IBaseActView;

/**
 * Child page of the statistics screen, filled with data for its page position.
 */
public interface IDataStatisticChildView extends IBaseActView {

    /**
     * 统计子页面数据显示 有数据展示
     *
     * @param position  当前页面位置
     * @param reportBean 统计数据
     */
    void showContentView(int position, DataStatisticBean reportBean);
}
