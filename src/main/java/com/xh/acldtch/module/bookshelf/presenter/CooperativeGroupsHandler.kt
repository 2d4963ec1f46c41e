/*
 * Saves a response's group list on the presenter, makes its first group the current one, and sends
 * that group's name to the view.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.CooperativeGroupsResponse

internal class CooperativeGroupsHandler(private val presenter: BookTabPresenter) {
    fun handle(data: CooperativeGroupsResponse?) {
        AppMethodBeat.i(6168)
        presenter.mView?.hideProgress()
        presenter.groupDTOList = data?.groupDTOList
        // A null response or an empty list clears currentGroup and sends an empty name, so no
        // earlier group stays selected.
        if (presenter.groupDTOList.isNullOrEmpty()) {
            presenter.currentGroup = null
            presenter.mView?.notifyCoop("")
        } else {
            presenter.currentGroup = presenter.groupDTOList?.get(0)
            // A group with a null name is reported as an empty string.
            presenter.mView?.notifyCoop(presenter.currentGroup?.cooperativeGroupName ?: "")
        }
        AppMethodBeat.o(6168)
    }
}
