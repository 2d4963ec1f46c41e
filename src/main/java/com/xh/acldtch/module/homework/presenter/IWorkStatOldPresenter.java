/*
 * Contract for a homework statistics presenter whose two methods build class tabs from a
 * HomeWorkListBean.
 */
package com.xh.acldtch.module.homework.presenter;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 作业统计
 */
public interface IWorkStatOldPresenter extends IBasePresenter {

    void obtainClassTab(HomeWorkListBean homeWorkListBean);

    void obtainNetClassTab(HomeWorkListBean homeWorkListBean);
}
