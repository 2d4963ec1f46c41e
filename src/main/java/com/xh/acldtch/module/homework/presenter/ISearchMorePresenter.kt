/*
 * Declares search-more presenter calls to fetch search content, refresh, and schedule a work's
 * opening time.
 */
package com.xh.acldtch.module.homework.presenter

interface ISearchMorePresenter {
    fun getSearchContent()
    fun updateOpenWorkTime(workId: String, timingOpenTime: Long)

    fun refresh()
}
