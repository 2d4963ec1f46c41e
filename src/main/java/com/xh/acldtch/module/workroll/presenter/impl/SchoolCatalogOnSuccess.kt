/*
 * Hands each catalog bean received from the school catalog flow to the presenter's
 * onCatalogListComplete.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean

internal class SchoolCatalogOnSuccess(
    private val presenter: WorkRollTabFragmentPresenter
) : suspend (WorkRollCatalogBean) -> Unit {

    /**
     * Unit.apply returns Unit whatever onCatalogListComplete returns, so the result fits the
     * function type.
     */
    override suspend fun invoke(bean: WorkRollCatalogBean) = Unit.apply { presenter.onCatalogListComplete(bean) }
}
