/*
 * Hands the catalog list result, possibly null, to the presenter's catalog completion handler,
 * which the cooperative flow also uses.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean

internal class MyCatalogListSuccess(private val presenter: WorkRollTabFragmentPresenter) : suspend (WorkRollCatalogBean?) -> Unit {

    override suspend fun invoke(bean: WorkRollCatalogBean?) {
        // Matrix tracing brackets the single call.
        AppMethodBeat.i(12281)
        presenter.onCatalogListComplete(bean)
        AppMethodBeat.o(12281)
    }
}
