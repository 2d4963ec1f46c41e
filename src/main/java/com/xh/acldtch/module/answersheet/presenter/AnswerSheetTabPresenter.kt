/*
 * Presenter for one answer-sheet tab. It loads either paged sheet lists or one folder's contents
 * through SheetTabModel and hands the results to the attached view. It also sends batch requests
 * for top, delete, template, share and folder moves. Each request runs through request(...) with
 * success and error blocks that call back into mView, or show a toast when a folder operation
 * fails. For tabs other than FILE, bindData must be called before refresh or loadMore, because
 * list loading needs the subject bean. curPage and curDataJob are shared between refresh and
 * loadMore, and each new list load cancels the previous one.
 */
package com.xh.acldtch.module.answersheet.presenter

import android.text.TextUtils
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter
import com.xh.acldtch.module.answersheet.contract.AnswerSheetTabContract
import com.xh.acldtch.module.answersheet.enums.SheetTabEnum
import com.xh.acldtch.module.answersheet.model.SheetTabModel
import com.pribelio.component.base.wrapper.toast
import kotlinx.coroutines.Job

/**
 * @Description：答题卡管理-tab页面presenter
 */
class AnswerSheetTabPresenter constructor(private val tabEnum: SheetTabEnum) : BasePresenter<AnswerSheetTabContract.View>(),
    AnswerSheetTabContract.Presenter {
    private val model: AnswerSheetTabContract.Model = SheetTabModel()
    private var bean: SavedDirectoryBean? = null
    /**
     * Holds the list load that is still running, so a newer refresh or loadMore can cancel it and
     * an older response is not bound after a newer one.
     */
    private var curDataJob: Job? = null

    /**
     * Next page to request. It is reset to 1 on refresh and goes up only after a successful load,
     * so a failed loadMore asks for the same page again.
     */
    var curPage = 1

    val pageSize = 20

    /**
     * Falls back to 0 until bindData has supplied a bean.
     */
    val subjectId: Int
        get() = bean?.subjectId ?: 0

    override fun bindData(bean: SavedDirectoryBean) {
        this.bean = bean
    }

    override fun refresh(loading: Boolean) {
        loadData(true, loading)
    }

    override fun loadMore() {
        loadData(false, false)
    }


    /**
     * Only on success are the items' hasTop flags changed in place, and the view gets back the
     * same list objects. On error they come back unchanged.
     */
    override fun reqTop(isTop: Boolean, data: List<AnswerSheetTabAdapter.Item>) {
        request(model.reqTop(data, isTop)) {
            success {
                data.forEach {
                    it.model.hasTop = isTop
                }
                mView?.onReqTopResult(isTop, true, data)
            }
            error {
                mView?.onReqTopResult(isTop, false, data)
            }
        }
    }

    /**
     * On the MINE_TEMPLATE tab, delete goes through reqTemplate with isAdd false, so the view is
     * answered by onReqTemplateResult rather than onReqDeleteResult.
     */
    override fun reqDelete(data: List<AnswerSheetTabAdapter.Item>) {
        if (tabEnum == SheetTabEnum.MINE_TEMPLATE) {
            reqTemplate(false, data)
        } else {
            request(model.reqDelete(data)) {
                success {
                    mView?.onReqDeleteResult(true, data)
                }
                error {
                    mView?.onReqDeleteResult(false, data)
                }
            }
        }
    }

    override fun reqShareToResponse(item: AnswerSheetTabAdapter.Item) {
        request(model.shareToResponse(item)) {
            success {
                mView?.onReqShareToResponseResult(true, item, it)
            }
            error {
                // An empty string takes the place of the success payload on failure.
                mView?.onReqShareToResponseResult(false, item, "")
            }
        }
    }

    override fun reqTemplate(isAdd: Boolean, data: List<AnswerSheetTabAdapter.Item>) {
        // The request body carries every item's id, the isAdd flag under "model", and the current
        // teacher id.
        val item = HashMap<String, Any>()
        item["ids"] = data.map { it.model.id }
        item["model"] = isAdd
        item["teacherId"] = XhTchApplication.getXhApplication().getUserIdLong()
        request(model.reqToTemplate(item)) {
            success {
                mView?.onReqTemplateResult(isAdd, true, data)
            }
            error {
                mView?.onReqTemplateResult(isAdd, false, data)
            }
        }
    }

    override fun reqShareToSchool(isShare: Boolean, data: MutableList<AnswerSheetTabAdapter.Item>) {
        // Unsharing sends -1 as schoolId. After success each item's schoolIdShare gets the same
        // value, for example isShare false leaves every item at -1.
        val curSchoolId = if (isShare) XhTchApplication.getXhApplication().getSchoolIdOfApp() else -1
        val item = HashMap<String, Any>()
        item["ids"] = data.map { it.model.id }
        item["schoolId"] = curSchoolId
        item["teacherId"] = XhTchApplication.getXhApplication().getUserIdLong()
        request(model.shareToSchool(item)) {
            success {
                data.forEach {
                    it.model.schoolIdShare = curSchoolId
                }
                mView?.onReqShareToSchoolResult(isShare, true, data)
            }
            error {
                mView?.onReqShareToSchoolResult(isShare, false, data)
            }
        }
    }

    override fun addNewFile(title: String, from: String?, modelType: Int, scanWorkIds: Set<String>) {
        // When from is non-empty, the scan works are first sent with move code 2 for from. The new
        // folder is created only after that succeeds, and a failure stops with a toast.
        if (TextUtils.isEmpty(from)) {
            addNewFile(title, modelType, scanWorkIds)
        } else {
            request(model.moveToFile(from ?: "", 2, scanWorkIds)) {
                success {
                    addNewFile(title, modelType, scanWorkIds)
                }
                error {
                    toast("切换文件夹失败")
                }
            }
        }
    }

    private fun addNewFile(title: String, modelType: Int, scanWorkIds: Set<String>) {
        request(model.addNewFile(title, modelType, scanWorkIds)) {
            success {
                mView?.moveFileSuccess()
            }
            error {
                toast("新建文件夹失败")
            }
        }
    }

    /**
     * notify lets a chained caller decide whether the view hears of success. A failure always
     * shows a toast.
     */
    override fun moveToFile(scanWorkId: String, move: Int, scanWorkIds: Set<String>, notify: Boolean) {
        request(model.moveToFile(scanWorkId, move, scanWorkIds)) {
            success {
                if (notify) {
                    mView?.moveFileSuccess()
                }
            }
            error {
                toast("切换文件夹失败")
            }
        }
    }

    /**
     * Two chained steps: move code 2 is applied against from, then on success move code 1 is
     * applied against scanWorkId with notify set.
     */
    override fun moveToFile(scanWorkId: String, from: String, scanWorkIds: Set<String>) {
        request(model.moveToFile(from, 2, scanWorkIds)) {
            success {
                moveToFile(scanWorkId, 1, scanWorkIds, true)
            }
            error {
                toast("切换文件夹失败")
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadData(isRefresh: Boolean, isLoading: Boolean) {
        // The FILE tab loads one folder by scan work id without paging. isLoading is ignored here,
        // and the result is always bound with the last-page flag true.
        if (tabEnum == SheetTabEnum.FILE) {
            // While search text is present, no request is made; the view's setSearchText is called
            // and the load ends.
            if (!TextUtils.isEmpty(mView?.getSearchText())) {
                mView?.setSearchText()
                return
            }
            curDataJob?.cancel()
            val scanWorkId = mView?.getScanWorkId() ?: ""
            curDataJob = request(model.getDatasById(scanWorkId)) {
                success {
                    val dates = (it.scanWorks ?: emptyList()).map { AnswerSheetTabAdapter.Item(it) }
                    mView?.bindDate(isRefresh, dates, true)
                }
                error {
                    mView?.onLoadError(isRefresh)
                }
            }
            return
        }
        // The old job is cancelled before the bean check, so a stale load cannot bind data after
        // the error state is shown.
        curDataJob?.cancel()
        if (bean == null) {
            mView?.onLoadError(isRefresh)
            toast("缺少学科信息")
            return
        }
        if (isRefresh) {
            curPage = 1
        }
        val map = HashMap<String, Any>()
        map["type"] = tabEnum.type
        map["pageNo"] = curPage
        map["subjects"] = bean?.subjectId ?: 0
        map["size"] = pageSize
        // The same map object is then sent to the model, so anything the view puts into it in
        // bindReq goes out with the request.
        mView?.bindReq(map)
        curDataJob = request(model.loadData(isRefresh, tabEnum.type, map), isLoading = isLoading) {
            success {
                val dates = it.map { AnswerSheetTabAdapter.Item(it) }
                // A short page marks the end: 13 items against a pageSize of 20 sets the flag.
                // Exactly 20 leaves it false, so the next loadMore may return an empty page.
                mView?.bindDate(isRefresh, dates, dates.size < pageSize)
                curPage += 1
            }
            error {
                mView?.onLoadError(isRefresh)
            }
        }
    }
}
