package com.xh.acldtch.module.workroll.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogDataBean

/** Stores the school share users and forwards the catalog once the combined request succeeds. */
internal class CatalogAndShareUserSuccess(private val presenter:WorkRollTabFragmentPresenter) : suspend (WorkRollCatalogDataBean?) -> Unit {

    override suspend fun invoke(bean: WorkRollCatalogDataBean?) {
        AppMethodBeat.i(12328)
        // A null bean stores null rather than keeping the previous list; the list is set before
        // the tab rebuild and catalog forwarding.
        presenter.schoolShareUserList = bean?.schoolShareUser
        presenter.setShareUserTab()
        presenter.onCatalogListComplete(bean?.mCatalog)
        AppMethodBeat.o(12328)
    }
}
