package com.xh.acldtch.module.workroll.presenter.impl

import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.module.workroll.bean.CooperativeGroupsResponse
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogDataBean
import kotlinx.coroutines.flow.FlowCollector

/*
 * The onEach / catch steps of WorkRollTabFragmentPresenter's loads: each result is stored on the
 * presenter and handed to the view through the presenter's own steps; a failed catalog load goes
 * to onCatalogListError.
 */

/** Keeps the subject list, which showSubjectNameAndShareUserName names the subject from. */
internal fun subjectListOnEach(p: WorkRollTabFragmentPresenter): suspend (List<AllRelationBean>) -> Unit = {
    p.subjectList = it
}

internal fun subjectListOnError(p: WorkRollTabFragmentPresenter): suspend FlowCollector<List<AllRelationBean>>.(Throwable) -> Unit = {
    p.mView?.showToast("获取科目失败")
}

/** Keeps the school's share users, shows them as tabs, then shows the catalog that came with them. */
internal fun shareUserCatalogOnEach(p: WorkRollTabFragmentPresenter): suspend (WorkRollCatalogDataBean?) -> Unit = { bean ->
    p.schoolShareUserList = bean?.schoolShareUser
    p.setShareUserTab()
    p.onCatalogListComplete(bean?.mCatalog)
}

internal fun shareUserCatalogOnError(p: WorkRollTabFragmentPresenter): suspend FlowCollector<WorkRollCatalogDataBean>.(Throwable) -> Unit = {
    p.onCatalogListError(it)
}

/** Keeps the cooperative groups and shows them as tabs; selecting a tab loads that group's catalog. */
internal fun cooperativeGroupsOnEach(p: WorkRollTabFragmentPresenter): suspend (CooperativeGroupsResponse?) -> Unit = {
    p.groupDTOList = it?.groupDTOList
    p.setCoopTab()
}

internal fun cooperativeGroupsOnError(p: WorkRollTabFragmentPresenter): suspend FlowCollector<CooperativeGroupsResponse>.(Throwable) -> Unit = {
    p.onCatalogListError(it)
}

internal fun schoolCatalogOnEach(p: WorkRollTabFragmentPresenter): suspend (WorkRollCatalogBean?) -> Unit = {
    p.onCatalogListComplete(it)
}

internal fun schoolCatalogOnError(p: WorkRollTabFragmentPresenter): suspend FlowCollector<WorkRollCatalogBean>.(Throwable) -> Unit = {
    p.onCatalogListError(it)
}

internal fun coopCatalogOnEach(p: WorkRollTabFragmentPresenter): suspend (WorkRollCatalogBean?) -> Unit = {
    p.onCatalogListComplete(it)
}

internal fun coopCatalogOnError(p: WorkRollTabFragmentPresenter): suspend FlowCollector<WorkRollCatalogBean>.(Throwable) -> Unit = {
    p.onCatalogListError(it)
}

internal fun myCatalogOnEach(p: WorkRollTabFragmentPresenter): suspend (WorkRollCatalogBean?) -> Unit = {
    p.onCatalogListComplete(it)
}

internal fun myCatalogOnError(p: WorkRollTabFragmentPresenter): suspend FlowCollector<WorkRollCatalogBean>.(Throwable) -> Unit = {
    p.onCatalogListError(it)
}
