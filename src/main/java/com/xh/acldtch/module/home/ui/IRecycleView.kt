/*
 * View contract for a paged homework list: bind pages with a last-page flag, report load errors,
 * remove items and expose the work mode.
 */
package com.xh.acldtch.module.home.ui

import com.xh.acldtch.bean.HomeWorkListBean
import com.pribelio.component.base.baseview.IBaseActView

interface IRecycleView : IBaseActView{

    fun onLoadError(refresh: Boolean)

    fun bindDate(refresh: Boolean, datas: List<HomeWorkListBean>, isLast: Boolean)

    /**
     * 移除item
     */
    fun notifyRemove(position: Int)

    fun getWorkMode():Int
}
