/*
 * Passes the cooperative catalog result, which may be null, unchanged to the presenter's catalog
 * completion handler.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean

internal class CoopCatalogSuccess(private val presenter: WorkRollTabFragmentPresenter) : suspend (WorkRollCatalogBean?) -> Unit {

    override suspend fun invoke(bean: WorkRollCatalogBean?) {
        // Matrix tracing brackets the single call.
        AppMethodBeat.i(12269)
        presenter.onCatalogListComplete(bean)
        AppMethodBeat.o(12269)
    }
}
