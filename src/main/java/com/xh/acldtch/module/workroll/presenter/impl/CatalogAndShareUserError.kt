/*
 * Reports a failure of the combined catalog and share-user flow to the presenter's catalog error
 * handler, which the other catalog and group flows here also use.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogDataBean
import kotlinx.coroutines.flow.FlowCollector

internal class CatalogAndShareUserError(private val presenter:WorkRollTabFragmentPresenter) : suspend (FlowCollector<WorkRollCatalogDataBean>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<WorkRollCatalogDataBean>, e: Throwable) {
        // The i and o calls mark entry and exit for Matrix method tracing and stay paired around
        // the body.
        AppMethodBeat.i(12205)
        presenter.onCatalogListError(e)
        AppMethodBeat.o(12205)
    }
}
