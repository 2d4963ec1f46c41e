/*
 * Feeds one paged tab of an answer-sheet list and lets the caller read back that tab's type and
 * position.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.pribelio.component.base.baseview.IBaseActView

interface IAnswerSheetFragmentView : IBaseActView {

    /**
     * 设置当前列表的最大页码
     */
    fun setCurrentPagerMaxCount(currentPagerMaxCount: Int)

    /**
     * 设置上次更新时间
     */
    fun setLastUpdateTime(lastTime: Long)

    /**
     * sheetData may be null; isRefresh separates a refresh from loading further data.
     */
    fun setSheetData(isRefresh: Boolean, sheetData: MutableList<SheetModulBean.ModulBean>?)

    fun onRefreshOrLoadData()

    fun onDeleteItemResult(sheetId: String)

    /**
     * 获取当前tab的值
     */
    fun getTabType(): Int

    /**
     * 获取当前的位置信息
     */
    fun getPosition(): Int
}
