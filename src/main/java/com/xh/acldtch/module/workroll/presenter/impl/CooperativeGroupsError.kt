/*
 * Routes a failure to load cooperative groups into the presenter's catalog error handler, the same
 * one the catalog flows use.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.CooperativeGroupsResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CooperativeGroupsError(private val presenter: WorkRollTabFragmentPresenter) : suspend (FlowCollector<CooperativeGroupsResponse>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<CooperativeGroupsResponse>, e: Throwable) {
        AppMethodBeat.i(12213)
        // Group list, id and name keep their previous values here, because only the success path
        // resets them.
        presenter.onCatalogListError(e)
        AppMethodBeat.o(12213)
    }
}
