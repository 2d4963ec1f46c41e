/*
 * Extends the shared work-roll list contract with refresh, load-more and view-title actions.
 */
package com.xh.acldtch.module.workroll.presenter

interface IWorkRollListMoreFragmentPresenter: IBaseWorkRollListPresenter{
    /**
     * 下拉刷新
     */
    fun onRefresh()

    /**
     * 加载更多
     */
    fun onLoadMore()

    /**
     * 设置标题
     */
    fun setViewTitle()
}
