/*
 * Loads paged cloud-roll papers for one catalog and tracks which papers count as viewed so the
 * view can mark them. getBookRollData first rebuilds curViewIds from the list
 * BookRollDbUtils.removeOverWeekPaper returns, goes back to page one unless more data is wanted,
 * and then requests curPage. A successful reply with more pages advances curPage.
 * saveClickPaperStatus and updatePapers add ids to the same curViewIds set, and the presenter
 * hands that set to the view on each load and update.
 */
package com.xh.acldtch.module.book.presenter.impl

import android.os.Bundle

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.module.book.bean.BookWorkRollBean
import com.xh.acldtch.module.book.bean.BookWorkRollType
import com.xh.acldtch.module.book.model.impl.BookWorkRollModel
import com.xh.acldtch.module.book.presenter.IMoreBookRollPresenter
import com.xh.acldtch.module.book.ui.IMoreBookView
import com.xh.acldtch.module.book.ui.impl.BookWorkRollFragment
import com.xh.acldtch.module.book.utils.BookRollDbUtils
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * With a null bundle, systemCatalogId and catalogName are null and textBookVersion is 0.
 */
class MoreBookRollPresenter(bundle: Bundle?) : XhBasePresenter<IMoreBookView>(), IMoreBookRollPresenter {
    private val workRollModel   = BookWorkRollModel()
    var systemCatalogId = bundle?.getString(BookWorkRollFragment.SYSTEM_CATALOG_ID)
    var catalogName     = bundle?.getString(BookWorkRollFragment.BOOK_NAME)
    /**
     * The elvis default covers only a null bundle; a bundle without the key yields Android's
     * getInt default of 0.
     */
    private var textBookVersion = bundle?.getInt(BookWorkRollFragment.BOOK_VERSION) ?: 0
    private var sameSchoolRecmendOnly = false
    private val DEFAULT_PAGE_NUM = 1
    private var curPage          = DEFAULT_PAGE_NUM
    /**
     * Ids of papers to show as viewed; it is rebuilt on each data request and grows with clicks.
     */
    private var curViewIds: MutableSet<String> = mutableSetOf()

    /**
     * isMoreData false means a refresh: the page is reset to 1 before the request.
     */
    override fun getBookRollData(isMoreData: Boolean) {
        // Runs before the request, so the set passed to setData reflects the current local store.
        getNoOverTimePapers()
        if (!isMoreData) {
            resetPage()
        }
        // curPage is read when the request is built; a null catalog id is sent as an empty string.
        workRollModel.getWorkRollData(true,
                BookWorkRollType.CLOUDROLL,
                sameSchoolRecmendOnly, true,
                curPage,
                systemCatalogId ?: "",
                textBookVersion,
        object : RequestCallback<BookWorkRollBean>() {
            override fun onSuccess(data: BookWorkRollBean?) {
                if (data != null) {
                    // A reply without pageInfo counts as page 1 of 1, so hasNext stays false.
                    val curPageNum = data.pageInfo?.pageNum ?: 1
                    val totalPage  = data.pageInfo?.pages ?: 1
                    var hasNext    = false
                    // curPage moves on from its own value, not from the reply: a request for page
                    // 2 answered with pageNum 2 and pages 5 sets hasNext and makes curPage 3.
                    if (totalPage > curPageNum) {
                        hasNext = true
                        curPage += 1
                    }
                    // A null reply calls neither setData nor requestFailed.
                    mView?.setData(isMoreData, hasNext, data.papers, curViewIds)
                }
            }

            override fun onFail(messages: Array<out String>) {
                mView?.requestFailed(*messages)
            }
        })
    }

    /**
     * 重设页数
     */
    private fun resetPage() {
        curPage = DEFAULT_PAGE_NUM
    }


    /**
     * 报存点击状态信息
     */
    override fun saveClickPaperStatus(papaerId: String) {
        if (!curViewIds.contains(papaerId)) {
            curViewIds.add(papaerId)
        }
        // Every click is written to the local store, even for an id already in the set.
        BookRollDbUtils.recordPaperClick(papaerId)
    }

    /**
     * 获取未过期的点击数据
     */
    override fun getNoOverTimePapers() {
        // Clearing first means ids the store no longer returns also leave the in-memory set.
        curViewIds.clear()
        val noOverTimeIds = BookRollDbUtils.removeOverWeekPaper()
        if (!Utils.isListEmpty(noOverTimeIds)) {
            curViewIds.addAll(noOverTimeIds)
        }
    }

    /**
     * 更新局部刷新未点击状态
     */
    override fun updatePapers(clickPaperId: String, viewIds: List<String>?) {
        // A null list leaves the set unchanged, but the view is still told about clickPaperId.
        if (viewIds != null) {
            curViewIds.addAll(viewIds)
        }
        mView?.updateViewPaper(curViewIds, clickPaperId)
    }
}
