/*
 * Presenter contract that requests the three ranking lists shown on a rank screen.
 */
package com.xh.acldtch.statistic.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IRankListPresenter extends IBasePresenter {
    void getProgressBeans();
    
    void getExcellentBeans();
    
    void getBlackBeans();
}
