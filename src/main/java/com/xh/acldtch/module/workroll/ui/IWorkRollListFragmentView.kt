/*
 * View contract for a roll list fragment: it takes paged list data and exposes a refresh-or-load
 * trigger.
 */
package com.xh.acldtch.module.workroll.ui

import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean

interface IWorkRollListFragmentView : IBaseWorkRollListView{

    fun setListData(isRefresh: Boolean, data: List<WorkRollDetailBean>?)

    fun onRefreshOrLoadData()
}
