/*
 * Forwards a failure of the catalog list flow to the presenter's catalog error handler, shared
 * with the other flows here.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean
import kotlinx.coroutines.flow.FlowCollector

internal class MyCatalogListError(private val presenter: WorkRollTabFragmentPresenter) : suspend (FlowCollector<WorkRollCatalogBean>, Throwable) -> Unit {

    /**
     * The signature matches a Flow catch handler, and the collector is not written to.
     */
    override suspend fun invoke(collector: FlowCollector<WorkRollCatalogBean>, e: Throwable) {
        AppMethodBeat.i(12254)
        presenter.onCatalogListError(e)
        AppMethodBeat.o(12254)
    }
}
