/*
 * Declares a presenter contract whose only own action is refreshing data.
 */
package com.xh.acldtch.module.workroll.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IWorkRollListPresenter : IBasePresenter {
    /**
     * 刷新数据
     */
    fun onRefreshData()
}
