/*
 * Declares a paged list presenter for answer sheets: refresh, load more, delete by sheet id, and
 * reset the request parameters from two Long date-time values.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IAnswerSheetFragmentPresenter : IBasePresenter {

    /**
     * 获取数据：下拉刷新
     */
    fun onRefresh()

    /**
     * 获取数据：上拉加载
     */
    fun onLoadMore()

    /**
     * 重置加载数据请求参数
     */
    fun resetLoadInfo(lastDateTime: Long, lastTopDateTime: Long)

    /**
     * 删除答卷
     */
    fun onDeleteSheetItem(sheetId: String)
}
