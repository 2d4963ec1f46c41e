/*
 * Loads the first page of the current user's work rolls and passes it to the view. onRefreshData
 * cancels any earlier load, launches on the main scope and collects the model's flow: each emitted
 * bean hides progress, ends the refresh and is bound, while any error ends the same way but binds
 * null. detach cancels the scope, so no collection outlives the view.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.module.workroll.model.IWorkRollListModel
import com.xh.acldtch.module.workroll.model.impl.WorkRollListModel
import com.xh.acldtch.module.workroll.presenter.IWorkRollListPresenter
import com.xh.acldtch.module.workroll.ui.IWorkRollListView
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

class WorkRollListPresenter : XhBasePresenter<IWorkRollListView>(), CoroutineScope, IWorkRollListPresenter {

    /**
     * MainScope runs on the main dispatcher, so the view calls inside launch need no thread
     * switch; coroutineContext exposes this scope.
     */
    private val scope = MainScope()

    private val model: IWorkRollListModel = WorkRollListModel()

    companion object {
        /**
         * 分页加载每一页的个数
         */
        const val LIST_PAGE_SIZE = 4
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Only the latest refresh is kept so a new refresh cancels one still running, stopping an
     * older result from overwriting a newer one.
     */
    private var lastJob: Job? = null

    override fun onRefreshData() {
        lastJob?.cancel()
        lastJob = launch {
            val userId = UserFactory.getInstance().getUserService().getUserId()
            model.getWorkRoll(
                page = 1,
                pageSize = LIST_PAGE_SIZE,
                type = 0,
                catalogId = "",
                bookId = "",
                teacherId = userId,
                subject = 0,
                searchText = mView?.getSearchText()
            ).onEach { bean ->
                mView?.let {
                    it.hideProgress()
                    it.onRefreshComplete()
                    it.bindData(bean)
                }
            }.catch { e ->
                if (e is XhNetException) {
                    mView?.let {
                        it.hideProgress()
                        it.onRefreshComplete()
                        // Network failures spread their failure content to the view as varargs;
                        // other errors skip this report.
                        it.requestFailed(*e.failBean.failedContent)
                        it.bindData(null)
                    }
                } else {
                    mView?.let {
                        it.hideProgress()
                        it.onRefreshComplete()
                        it.bindData(null)
                    }
                }
            }.collect()
        }
    }

    override fun detach() {
        super.detach()
        // Once cancelled the scope cannot be reused, so a later onRefreshData launches nothing.
        scope.cancel(CancellationException("WorkRollListPresenter 取消作业卷列表"))
    }

}
