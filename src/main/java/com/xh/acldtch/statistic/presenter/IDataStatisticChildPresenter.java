/*
 * Declares the presenter call that loads statistics between a start and end date.
 */
package com.xh.acldtch.statistic.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IDataStatisticChildPresenter extends IBasePresenter {
    void getStatisticData(long startDate, long endDate);
}
