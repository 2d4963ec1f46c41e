/*
 * View contract for a roll list page with catalog filtering: it binds paged roll data and catalog
 * entries, shows the selected type and a roll count, and takes a title as text or as a roll type.
 */
package com.xh.acldtch.module.workroll.ui

import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum

interface IWorkRollListMoreView : IBaseWorkRollListView {

    fun bindData(isRefresh: Boolean, data: List<WorkRollDetailBean>?)

    /**
     * A null catalog list is allowed.
     */
    fun setCatalogData(catalogListBean: List<WorkRollCatalogListBean>?)

    fun setSelectedTypeValue(text: String?)
    /**
     * 刷新
     */
    fun onRefresh()

    fun onRefreshComplete()

    /**
     * The count is passed separately from bindData.
     */
    fun setTitleCount(rollCount: Int)

    fun setViewTitle(text: String)

    fun setViewTitle(workRollTypeEnum: WorkRollTypeEnum)

}
