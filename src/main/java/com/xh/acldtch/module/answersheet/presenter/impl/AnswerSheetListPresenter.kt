/*
 * Keeps the selection state and paging cursors for a list of answer sheets split into own and
 * shared works, and passes results from the model to the view. onRefresh loads the first page and
 * records the creation times of the last pinned item and the last unpinned item of each list.
 * Those times are exposed read-only for later paging. selectSheetId maintains two ordered id sets:
 * all selected ids, and the pinned subset. Their sizes decide both the toggle text and whether a
 * batch pin call pins or unpins. After a successful batch call, the view receives the selection
 * before clear() empties it.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.callback.ISheetSelectCallback
import com.xh.acldtch.module.answersheet.common.SheetConst
import com.xh.acldtch.module.answersheet.model.IAnswerSheetModel
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetModel
import com.xh.acldtch.module.answersheet.presenter.IAnswerSheetListPresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetListView
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * introduction: 列表 P 层
 **/
class AnswerSheetListPresenter : XhBasePresenter<IAnswerSheetListView>(), IAnswerSheetListPresenter, ISheetSelectCallback {

    var lastOwnTime: Long = 0// 自有列表最后一个非置顶项的创建时间
        private set
    var lastOwnTopTime: Long = 0// 自有列表最后一个置顶项的创建时间
        private set
    var lastShareTime: Long = 0// 分享列表最后一个非置顶项的创建时间
        private set
    var lastShareTopTime: Long = 0// 分享列表最后一个置顶项的创建时间
        private set
    private var isRefreshing = false// 防止点的快，多次刷新
    private val answerSheetModel: IAnswerSheetModel = AnswerSheetModel()
    private val selectIds = LinkedHashSet<String>()// 用于记录所有选中项
    private val topSheetIds = LinkedHashSet<String>()// 用于记录置顶选中项

    override fun onRefresh() {
        // The flag is set here and reset in both callbacks, so a second refresh is ignored until
        // the request answers.
        if (isRefreshing) return
        isRefreshing = true
        // Only the unpinned cursors are reset before the call, so the pinned cursors keep their
        // old values if the response lacks a list.
        lastOwnTime = 0
        lastShareTime = 0
        val userId = XhTchApplication.getXhApplication().userIdLong
        val libraryId = XhTchApplication.getXhApplication().subjectId
        answerSheetModel.getAnswerSheetData(userId, SheetConst.ANSWER_SHEET_LIST_PAGE_COUNT, 0L,
            0, libraryId, 0L, 1, object : RequestCallback<SheetModulBean>() {
                override fun onSuccess(data: SheetModulBean?) {
                    isRefreshing = false
                    mView?.hideProgress()
                    data?.let {
                        it.ownScanWorks?.let { list ->
                            lastOwnTopTime = list.findLast { bean -> bean.isHasTop }?.createTime ?: 0
                            lastOwnTime = list.findLast { bean -> !bean.isHasTop }?.createTime ?: 0
                        }
                        it.shareScanWorks?.let { list ->
                            lastShareTopTime = list.findLast { bean -> bean.isHasTop }?.createTime ?: 0
                            lastShareTime = list.findLast { bean -> !bean.isHasTop }?.createTime ?: 0
                        }
                    }
                    mView?.onRefreshComplete()
                    mView?.setSheetData(data)
                }

                override fun onFail(messages: Array<String>) {
                    isRefreshing = false
                    mView?.hideProgress()
                    mView?.onRefreshComplete()
                    mView?.requestFailed(*messages)
                }
            })
    }

    override fun batchDeleteScanWorks() {
        if (selectIds.isEmpty()) return
        answerSheetModel.batchDeleteSheets(selectIds, object : RequestCallback<String>() {
            override fun onSuccess(data: String?) {
                // The view gets the same set instance that clear() empties right after, so it must
                // read the ids during this call.
                mView?.batchDeleteSuccess(selectIds)
                clear()
            }

            override fun onFail(messages: Array<String>) {
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun batchTopScanWorks() {
        // True means pin, which holds when any selected item is not already pinned. For example, 3
        // selected with 1 pinned gives true, while 2 selected and both pinned gives false (unpin).
        // An empty selection also gives false.
        val isTopType = selectIds.size != topSheetIds.size
        answerSheetModel.batchTopSheets(selectIds, isTopType, object : RequestCallback<String>() {
            override fun onSuccess(data: String?) {
                mView?.batchUpSuccess(selectIds, isTopType)
                clear()
            }

            override fun onFail(messages: Array<String>) {
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun selectSheetId(sheetId: String, isSelect: Boolean, isTop: Boolean) {
        if (isSelect) {
            if (isTop) {
                // topSheetIds stays a subset of selectIds, since ids enter it only together with
                // selectIds and leave it on every deselect.
                topSheetIds.add(sheetId)
            }
            selectIds.add(sheetId)
        } else {
            topSheetIds.remove(sheetId)
            selectIds.remove(sheetId)
        }
        // This is true when every selected item is pinned, including when nothing is selected.
        val isTopStatus = selectIds.size == topSheetIds.size
        mView?.updateTopText(isTopStatus)
    }

    override fun clear() {
        selectIds.clear()
        topSheetIds.clear()
        mView?.updateTopText(false)
    }

    override fun isNoSelect(): Boolean {
        return selectIds.isEmpty()
    }
}
