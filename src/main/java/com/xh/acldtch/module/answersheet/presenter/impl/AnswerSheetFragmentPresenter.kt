/*
 * Pages through answer sheets for one tab using a page number plus two time cursors. lastTime and
 * topLastTime hold the createTime of the last unpinned and last pinned item in the most recent
 * page. onRefresh clears both cursors and returns to page 1. onLoadMore moves to the next page,
 * and a failed load-more steps back one page. resetLoadInfo sets page 1 and both cursors without
 * fetching. Deleting a sheet is a separate request that reports the deleted id back to the view.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.os.Bundle
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.common.SheetConst
import com.xh.acldtch.module.answersheet.model.IAnswerSheetModel
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetModel
import com.xh.acldtch.module.answersheet.presenter.IAnswerSheetFragmentPresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetFragmentView
import com.xh.acldtch.module.answersheet.ui.impl.AnswerSheetFragment
import com.xh.xhcore.common.base.XhBasePresenter

class AnswerSheetFragmentPresenter(arguments: Bundle?) :
    XhBasePresenter<IAnswerSheetFragmentView>(), IAnswerSheetFragmentPresenter {
    private val answerSheetModel: IAnswerSheetModel
    /**
     * Bundle.getInt gives 0 when the key is absent, so these are null only when arguments itself
     * is null.
     */
    val position: Int?
    val sheetTabType: Int?
    private val tabLastTime: Long?
    private var pageNo: Int
    /**
     * Cursor for pinned items, read from the "topLastTopTime" argument, or 0 when there are no
     * arguments.
     */
    private var topLastTime: Long

    /** lastTime 更新了之后，tabLastTime不知道进行了什么操作，不再改变，以此作为初始值  */
    var lastTime: Long?

    init {
        answerSheetModel = AnswerSheetModel()
        position = arguments?.getInt("tabPosition")
        sheetTabType = arguments?.getInt("tabType")
        tabLastTime = arguments?.getLong("tabLastTime")
        pageNo = 1
        topLastTime = arguments?.getLong("topLastTopTime") ?: 0
        // The first page request starts from the tab's given lastTime.
        lastTime = tabLastTime
    }

    override fun onRefresh() {
        // A refresh clears both lastTime and topLastTime.
        lastTime = 0
        topLastTime = 0
        resetPageNo()
        getData(true)
    }

    /**
     * pageNo is raised before the request, so page 2 is asked for after page 1. onFail lowers it
     * again if that load fails.
     */
    override fun onLoadMore() {
        addPageNo()
        getData(false)
    }

    /**
     * 重置页码
     */
    private fun resetPageNo() {
        pageNo = 1
    }

    /**
     * 加一页页码
     */
    @Synchronized
    private fun addPageNo() {
        pageNo++
    }

    /**
     * 减一页页码
     */
    @Synchronized
    private fun minusPageNo() {
        pageNo--
    }

    private fun getData(isRefresh: Boolean) {
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        val pageSize = SheetConst.ANSWER_SHEET_LIST_PAGE_COUNT
        val subjectId = XhTchApplication.getXhApplication().subjectId
        // The share tab requests type 3. Every other tab requests type 1.
        val type = if (sheetTabType == AnswerSheetFragment.SHEET_TAB_SHARE) {
            3
        } else {
            1
        }

        answerSheetModel.getAnswerSheetData(
            teacherId,
            pageSize,
            lastTime ?: 0,
            type,
            subjectId,
            topLastTime,
            pageNo,
            object : RequestCallback<SheetModulBean>() {
                override fun onSuccess(t: SheetModulBean?) {
                    mView?.hideProgress()
                    var items: MutableList<SheetModulBean.ModulBean>? = null
                    // 拿到当前数据页的最后一条的创建时间，用于下次分页请求带入后台入参
                    // 置顶最后一个时间
                    var topLastTime : SheetModulBean.ModulBean? = null
                    // 非置顶最后一个时间
                    var lastTime : SheetModulBean.ModulBean? = null
                    // 置顶最后一个时间
                    var topLastTime2 : SheetModulBean.ModulBean? = null
                    // 非置顶最后一个时间
                    var lastTime2 : SheetModulBean.ModulBean? = null
                    t?.let {
                        // Only the list that matches the requested type is passed to the view. Any
                        // other type gives null.
                        items = when (type) {
                            1 -> it.ownScanWorks
                            3 -> it.shareScanWorks
                            else -> null
                        }
                        it.ownScanWorks?.let {
                            // findLast picks the last matching element. For [A pinned, B, C
                            // pinned, D], the unpinned cursor item is D and the pinned cursor item
                            // is C.
                            lastTime = it.findLast {
                                    other -> !other.isHasTop
                            }
                            topLastTime = it.findLast { other -> other.isHasTop }
                        }
                        it.shareScanWorks?.let {
                            lastTime2 = it.findLast {
                                    other -> !other.isHasTop
                            }
                            topLastTime2 = it.findLast { other -> other.isHasTop }
                        }
                    }
                    // Cursors come only from the list matching type. If that list has no pinned or
                    // no unpinned item, that cursor keeps its previous value.
                    when (type) {
                        1 -> {
                            // The Elvis fallback keeps the old cursor when the page has no pinned
                            // or no unpinned item.
                            this@AnswerSheetFragmentPresenter.topLastTime = topLastTime?.createTime ?: this@AnswerSheetFragmentPresenter.topLastTime
                            this@AnswerSheetFragmentPresenter.lastTime = lastTime?.createTime ?: this@AnswerSheetFragmentPresenter.lastTime
                        }
                        3 -> {
                            this@AnswerSheetFragmentPresenter.topLastTime = topLastTime2?.createTime ?: this@AnswerSheetFragmentPresenter.topLastTime
                            this@AnswerSheetFragmentPresenter.lastTime = lastTime2?.createTime ?: this@AnswerSheetFragmentPresenter.lastTime
                        }
                    }
                    // items can be null here, either when t is null or when the matching list is
                    // absent.
                    mView?.setSheetData(isRefresh, items)

                    mView?.onRefreshOrLoadData()
                }

                override fun onFail(messages: Array<String>) {
                    // A refresh needs no rollback because pageNo was already reset to 1.
                    if (!isRefresh) {
                        minusPageNo()
                    }
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }

    /**
     * The progress dialog is shown here and hidden on both success and failure.
     */
    override fun onDeleteSheetItem(sheetId: String) {
        mView?.showProgress("删除中")
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        answerSheetModel.deleteAnswerSheet(
            sheetId,
            teacherId,
            object : RequestCallback<String>() {
                override fun onSuccess(t: String?) {
                    mView?.hideProgress()
                    // The view receives the same sheetId that was sent, so it can match the
                    // deleted item.
                    mView?.onDeleteItemResult(sheetId)
                }

                override fun onFail(messages: Array<String>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }

    /**
     * Only sets up state for the next getData call. No request is made here.
     */
    override fun resetLoadInfo(lastTime: Long, lastTopTime: Long) {
        resetPageNo()
        this.lastTime = lastTime
        this.topLastTime = lastTopTime
    }
}
