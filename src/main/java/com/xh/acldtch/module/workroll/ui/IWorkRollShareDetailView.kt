/*
 * View contract for a shared roll's detail page, which receives the item list, total topic count
 * and title, and is told when the shared result has been saved.
 */
package com.xh.acldtch.module.workroll.ui

import com.xh.acldtch.bean.ItemEntity
import com.pribelio.component.base.baseview.IBaseActView

interface IWorkRollShareDetailView : IBaseActView {

    fun setListData(list: MutableList<ItemEntity>?)

    fun setTotalTopics(topics: Int)

    fun setRollTitle(title: String)

    fun saveSharedResult()
}
