/*
 * Pages through items between a fixed startTime and the view's end time, and can then send that
 * same range and mode to the model with putArchived. refresh and loadMore both page through
 * loadData. submit makes a single request and reports through success or onLoadError(false). Loads
 * and submit share curDataJob, so starting either one cancels any request that is still running.
 */
package com.xh.acldtch.module.minefragment.archive

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import kotlinx.coroutines.Job

class ToArchivedPresenter : BasePresenter<ArchivedContract.View>(), ArchivedContract.Presenter {

    private val model: ArchiveContract.Model = ArchiveModel()

    private var curDataJob: Job? = null

    var curPage = 1

    // 2018-01-01 00:00 (UTC+8)
    private var startTime: Long = 1514736000000L

    var mode: Int = 0

    init {
        AppMethodBeat.i(9151)
        mode = mView?.getWorkMode() ?: 1
        AppMethodBeat.o(9151)
    }

    override fun refresh(loading: Boolean) {
        AppMethodBeat.i(9158)
        loadData(true, loading)
        AppMethodBeat.o(9158)
    }

    override fun loadMore() {
        AppMethodBeat.i(9161)
        loadData(false, false)
        AppMethodBeat.o(9161)
    }

    private fun loadData(isRefresh: Boolean, isLoading: Boolean) {
        AppMethodBeat.i(9174)
        curDataJob?.cancel()
        if (isRefresh) {
            curPage = 1
        }
        mode = mView?.getWorkMode() ?: 1
        curDataJob = request(model.getArchives(
            curPage, 10,
            startTime,
            mView?.getEndTime() ?: startTime,
            mode
            ), isLoading = isLoading) {
            success {
                AppMethodBeat.i(9159)
                mView?.apply {
                    // mode 1 lists works, any other mode lists exams
                    var list = if(1 == mode) it.works else it.exams
                    list = list ?: arrayListOf()
                    bindDate(isRefresh, list, it.total, curPage >= it.totalPage)
                }
                // Advanced only after success, so a failed loadMore asks for the same page again.
                // The last page is detected before this increment.
                curPage++
                AppMethodBeat.o(9159)
            }
            error{
                AppMethodBeat.i(9154)
                mView?.onLoadError(isRefresh)
                AppMethodBeat.o(9154)
            }
        }
        AppMethodBeat.o(9174)
    }

    fun submit() {
        AppMethodBeat.i(9186)
        // This drops any page load still running, and submit does not reload the list itself
        // afterwards. It also leaves curPage unchanged.
        curDataJob?.cancel()
        mode = mView?.getWorkMode() ?: 1
        curDataJob = request(model.putArchived(
            startTime,
            mView?.getEndTime() ?: startTime,
            mode), isLoading = false) {
            success {
                AppMethodBeat.i(9175)
                mView?.success()
                AppMethodBeat.o(9175)
            }
            error{
                AppMethodBeat.i(9218)
                mView?.onLoadError(false)
                AppMethodBeat.o(9218)
            }
        }
        AppMethodBeat.o(9186)
    }
}
