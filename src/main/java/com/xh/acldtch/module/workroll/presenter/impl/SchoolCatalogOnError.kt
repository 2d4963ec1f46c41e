/*
 * Passes any failure from the school catalog flow to the presenter's onCatalogListError. The
 * two-argument suspend type fits the action that Flow.catch takes, and the collector is ignored,
 * so nothing is emitted in place of the error.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean

import kotlinx.coroutines.flow.FlowCollector

internal class SchoolCatalogOnError(
    private val presenter: WorkRollTabFragmentPresenter
) : suspend (FlowCollector<WorkRollCatalogBean>, Throwable) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<WorkRollCatalogBean>,
        e: Throwable
    ) = presenter.onCatalogListError(e)
}
