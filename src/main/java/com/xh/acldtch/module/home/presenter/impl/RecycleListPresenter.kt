/*
 * Loads a paged recycle list and restores items for an attached IRecycleView. refresh and loadMore
 * both route through loadData, which requests page curPage from RecycleModel and passes the chosen
 * list to the view. curDataJob keeps one request in flight: each new load or restore cancels the
 * previous one.
 */
package com.xh.acldtch.module.home.presenter.impl

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.module.home.model.impl.RecycleModel
import com.xh.acldtch.module.home.presenter.IRecyclePresenter
import com.xh.acldtch.module.home.ui.IRecycleView

import kotlinx.coroutines.Job

class RecycleListPresenter : BasePresenter<IRecycleView>(), IRecyclePresenter {
    private var recycleModel: RecycleModel = RecycleModel()
    private var curDataJob: Job? = null
    /**
     * Next page to request, starting at 1 and advancing only on success; after pages 1 and 2 load
     * it is 3.
     */
    var curPage = 1

    override fun refresh(loading: Boolean) {
        loadData(true, loading)
    }


    override fun loadMore() {
        loadData(false, false)
    }

    private fun loadData(isRefresh: Boolean, isLoading: Boolean) {
        curDataJob?.cancel()
        if (isRefresh) {
            curPage = 1
        }
        // Work mode is read once; 1 is used when no view is attached
        val mode = mView?.getWorkMode() ?: 1
        curDataJob = request(recycleModel.getRecycleList(curPage, mode),isLoading = isLoading) {
            success {
                mView?.apply {
                    // Mode 1 takes workList and any other mode examList; a null list becomes empty
                    // so the view always gets a list.
                    var workList = if (1 == mode) it.workList else it.examList
                    if (workList == null) {
                        workList = ArrayList()
                    }
                    // Last-page flag: with totalPages 3 it is true when page 3 is bound, since
                    // curPage advances only afterwards.
                    bindDate(isRefresh, workList, it.totalPages == curPage)
                }
                curPage++
            }

            error {
                mView?.apply {
                    onLoadError(isRefresh)
                }

            }
        }

    }

    override fun restore(workId: String, position: Int) {
        curDataJob?.cancel()
        val mode = mView?.getWorkMode() ?: 1
        curDataJob = request(recycleModel.restore(workId, mode),isLoading = false) {
            success {

                mView?.apply {
                 // The view removes the row by the caller's position, not by workId.
                 notifyRemove(position)
                }
            }

            error {
                mView?.apply {
                    onLoadError(false)
                }

            }
        }
    }


}
