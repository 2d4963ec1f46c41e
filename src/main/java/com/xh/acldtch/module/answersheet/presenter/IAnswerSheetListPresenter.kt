/*
 * Declares a selectable list presenter with refresh, clear, a check for an empty selection, and
 * batch delete and batch pin-to-top of scanned works.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAnswerSheetListPresenter : IBasePresenter {

    /**
     * 是否没有选中项
     */
    fun isNoSelect(): Boolean

    fun clear()

    /**
     * 设置下拉刷新
     */
    fun onRefresh()

    /**
     * 批量删除扫描作业
     */
    fun batchDeleteScanWorks()

    /**
     * 批量置顶扫描作业
     */
    fun batchTopScanWorks()

}
