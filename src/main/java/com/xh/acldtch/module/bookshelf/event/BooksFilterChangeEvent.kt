/*
 * Carries a new book filter selection to subscribers.
 */
package com.xh.acldtch.module.bookshelf.event

import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper

/**
 * 书籍筛选框改变事件
 */
data class BooksFilterChangeEvent(
    val data: BookShelfHelper.BooksSelectFilterData
) {

    /**
     * 年级或教材版本与当前筛选不同时需要刷新
     */
    fun isNeedRefresh(selectGrade: AllRelationBean, selectVersion: AllRelationBean): Boolean {
        // A refresh is needed when the grade id or the textbook version id differs from the given
        // selection; other fields are not compared.
        return data.selectGrade.gradeId != selectGrade.gradeId || data.selectVersion.textVersionId != selectVersion.textVersionId
    }
}
