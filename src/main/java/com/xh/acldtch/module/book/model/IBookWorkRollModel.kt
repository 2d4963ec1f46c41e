/*
 * Contract for loading work-roll book data page by page for a system catalog, filtered by roll
 * type, recommendation, shelf state and textbook version, and for fetching and discarding bubble
 * messages. Every result arrives asynchronously through a RequestCallback rather than as a return
 * value.
 */
package com.xh.acldtch.module.book.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.BookWorkRollBean
import com.xh.acldtch.module.book.bean.BookWorkRollType
import com.xh.acldtch.module.book.bean.BubbleMessage

interface IBookWorkRollModel {

    /**
     * 获取当前系统课程对应的书籍, 以及分别对应的作业书籍
     * @param isMoreRoll,是否加载更多书籍
     * @param pageNum:起始页码
     * @param systemCatalogId 系统课程目录ID
     * @param sameSchoolRecmendOnly:是否只显示同校推荐
     * @param onShelfOnly:是否只显示上架
     */
    fun getWorkRollData(isMoreRoll: Boolean, type: BookWorkRollType,
                        sameSchoolRecmendOnly: Boolean, onShelfOnly: Boolean,
                        pageNum: Int, systemCatalogId: String, textBookVersion: Int,
                        callback: RequestCallback<BookWorkRollBean>)

    /**
     * Delivers the bubbles as a list through the callback; remove accepts one of these
     * BubbleMessage values.
     */
    fun getBubbles(catalogId: String, callback: RequestCallback<List<BubbleMessage>>)

    fun remove(bubble: BubbleMessage)
}
