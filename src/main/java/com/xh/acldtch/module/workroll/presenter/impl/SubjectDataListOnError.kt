/*
 * Error action for the subject list flow, usable with Flow.catch. On any failure it shows a toast
 * and emits nothing through the collector.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.bean.AllRelationBean

import kotlinx.coroutines.flow.FlowCollector

internal class SubjectDataListOnError(
    private val presenter: WorkRollTabFragmentPresenter
) : suspend (FlowCollector<List<AllRelationBean>>, Throwable) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<List<AllRelationBean>>,
        e: Throwable
    ) {
        // The safe call means no toast appears while mView is null.
        presenter.mView?.showToast("获取科目失败")
    }
}
