/*
 * Sends an error from the cooperative catalog flow to the presenter's catalog error handler, which
 * the other flows here share.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean
import kotlinx.coroutines.flow.FlowCollector

internal class CoopCatalogError(private val presenter: WorkRollTabFragmentPresenter) : suspend (FlowCollector<WorkRollCatalogBean>, Throwable) -> Unit {

    /**
     * The parameters match a Flow catch handler, and nothing is emitted to the collector.
     */
    override suspend fun invoke(collector: FlowCollector<WorkRollCatalogBean>, e: Throwable) {
        AppMethodBeat.i(12274)
        presenter.onCatalogListError(e)
        AppMethodBeat.o(12274)
    }
}
