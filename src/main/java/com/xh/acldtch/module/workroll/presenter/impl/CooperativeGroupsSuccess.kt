package com.xh.acldtch.module.workroll.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.CooperativeGroupsResponse

/** Replaces the cooperative group list, clears the current group selection and rebuilds the tab. */
internal class CooperativeGroupsSuccess(private val presenter: WorkRollTabFragmentPresenter) : suspend (CooperativeGroupsResponse?) -> Unit {

    override suspend fun invoke(response: CooperativeGroupsResponse?) {
        AppMethodBeat.i(12208)
        presenter.groupDTOList = response?.groupDTOList
        // The selection is reset before setCoopTab, so the rebuilt tab starts with no group
        // chosen, even when the response is null.
        presenter.groupId = null
        presenter.groupName = null
        presenter.setCoopTab()
        AppMethodBeat.o(12208)
    }
}
