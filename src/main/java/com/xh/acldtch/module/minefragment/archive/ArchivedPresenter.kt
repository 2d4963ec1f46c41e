/*
 * Loads archived items page by page for the view. refresh restarts at page 1 and loadMore
 * continues from curPage, and both go through loadData, which asks the model for 10 items per page
 * in the view's current mode. Each new load cancels the job still held in curDataJob.
 */
package com.xh.acldtch.module.minefragment.archive

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import kotlinx.coroutines.Job

class ArchivedPresenter : BasePresenter<ArchivedContract.View>(), ArchivedContract.Presenter {

    private val model: ArchiveContract.Model = ArchiveModel()

    private var curDataJob: Job? = null

    var curPage = 1

    var mode: Int = 0

    init {
        AppMethodBeat.i(9176)
        // This is only a starting value. loadData reads the mode again before every request and
        // falls back to 1 when there is no view.
        mode = mView?.getWorkMode() ?: 1
        AppMethodBeat.o(9176)
    }

    override fun refresh(loading: Boolean) {
        AppMethodBeat.i(9184)
        loadData(true, loading)
        AppMethodBeat.o(9184)
    }

    override fun loadMore() {
        AppMethodBeat.i(9188)
        loadData(false, false)
        AppMethodBeat.o(9188)
    }

    private fun loadData(isRefresh: Boolean, isLoading: Boolean) {
        AppMethodBeat.i(9195)
        curDataJob?.cancel()
        if (isRefresh) {
            curPage = 1
        }
        mode = mView?.getWorkMode() ?: 1
        curDataJob = request(model.getArchiveds(curPage, 10,mode), isLoading = isLoading) {
            success {
                AppMethodBeat.i(9101)
                mView?.apply {
                    // mode 1 lists works, any other mode lists exams
                    var list = if(1 == mode) it.works else it.exams
                    list = list ?: arrayListOf()
                    // The last flag is curPage >= totalPage. With a totalPage of 3, the loads for
                    // pages 1, 2 and 3 pass false, false and true. A totalPage of 0 marks the very
                    // first page as last.
                    bindDate(isRefresh, list, it.total, curPage >= it.totalPage)
                }
                // Advanced only on success, so a failed loadMore requests the same page again. The
                // last page is detected before this increment, when curPage reaches totalPage.
                curPage++
                AppMethodBeat.o(9101)
            }
            error {
                AppMethodBeat.i(9095)
                mView?.onLoadError(isRefresh)
                AppMethodBeat.o(9095)
            }
        }
        AppMethodBeat.o(9195)
    }
}
