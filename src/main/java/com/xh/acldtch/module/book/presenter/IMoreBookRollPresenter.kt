/*
 * Presenter contract for the full list of a book's work rolls, including clicked-paper status and
 * paper updates.
 */
package com.xh.acldtch.module.book.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IMoreBookRollPresenter : IBasePresenter {
    /**
     * 获取书籍作业卷数据
     * @param isMoreData 是否请求更多数据
     */
    fun getBookRollData(isMoreData: Boolean)
    fun getNoOverTimePapers()
    fun saveClickPaperStatus(papaerId: String)
    fun updatePapers(clickPaperId: String, viewIds: List<String>?)
}
