/*
 * Callbacks for a homework list screen: refreshing, appending with a total count, replacing the
 * data and reporting load failures, where isRefresh tells a failed refresh from a failed append.
 * There are also per-work updates keyed by workId for opening, closing, deleting, download
 * information and exam status, plus access to the current items.
 */
package com.xh.acldtch.module.homework.ui

import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.ItemEntity
import com.pribelio.component.base.baseview.IBaseActView

interface IWorkListView : IBaseActView {

    fun setTotalCount(count: String)

    fun onRefresh(list: List<HomeWorkListBean>?)

    fun addAll(list: List<HomeWorkListBean>?, totalCount: Int)

    fun isRefresh(): Boolean

    fun onLoadFail(isRefresh: Boolean)

    fun replaceAll(list: List<HomeWorkListBean>?)

    fun refreshPreDownloadInfo(workId: String, preDownloadInfo: String)

    fun showWorkDownloadDialog(url: String?)

    fun onRefreshExamItemStatus(workId: String, type: Int)

    fun getCurrentData(): MutableList<ItemEntity>?

    fun getUnCorrectionStudents(work: HomeWorkListBean)

    fun onRefreshByCloseWork(workId: String)

    fun onRefreshByOpenWork(workId: String)

    fun onRefreshOpenWorkItem(workId: String, openWorkTime: Long)

    fun onRefreshByDeleteWork(workId: String, type: Int)

    fun onRefreshItemDeletelistener(workId: String)
}
