/*
 * Presenter contract for a book's work-roll panel. It covers recommended, cloud and local rolls,
 * switching catalogs and data, saving cloud rolls locally, recording clicked papers, and cycling
 * or checking hotspot bubbles.
 */
package com.xh.acldtch.module.book.presenter

import com.xh.acldtch.module.book.bean.BubbleMessage
import com.xh.acldtch.module.book.bean.Data
import com.xh.xhcore.common.base.IBasePresenter

import java.util.ArrayList

interface IBookWorkRollPresenter : IBasePresenter {
    /**
     * 获取数据
     */
    fun getData(isRefresh: Boolean)

    /**
     * 刷新推荐卷数据
     */
    fun getRecommendRollData(isLoadMore: Boolean)

    /**
     * 获取云卷数据
     */
    fun getCloudRollData()

    /**
     * 获取本地卷数据
     */
    fun getLocalData()

    /**
     * 切换目录更新数据
     */
    fun catalogChange(systemCatalogId: String, textBookVersion: Int, curPos: Int, allIds: ArrayList<Data>)

    /**
     * 切换数据
     */
    fun updateData(isNext: Boolean, sendMsg: Boolean)

    /**
     * 将收藏的云卷保存至本地
     */
    fun saveData()

    fun saveClickPaperStatus(papaerId: String)

    fun getNoOverTimePapers()

    /**
     * 收起作业卷
     */
    fun hide()

    /**
     * 获取热点
     */
    fun getBubbles()

    /**
     * Returns a non-null BubbleMessage, unlike the nullable lists elsewhere.
     */
    fun getBubble(): BubbleMessage

    /**
     * 热点切换
     */
    fun switchBubble()

    /**
     * 热点检查
     */
    fun checkBubble()
    /**
     * viewIds may be null.
     */
    fun updatePapers(clickPaperId: String, viewIds: List<String>?)
}
