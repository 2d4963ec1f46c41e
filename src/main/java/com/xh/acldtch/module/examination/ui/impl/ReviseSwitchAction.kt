/*
 * Callback that calls changeReviseState on the activity's detail popup; a null popup makes it a
 * no-op.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat

internal class ReviseSwitchAction(
    private val activity: ExaminDetailActivity
) : (() -> Unit) {
    override fun invoke() {
        AppMethodBeat.i(6855)
        ((activity.examContentDetailPopup))?.changeReviseState()
        AppMethodBeat.o(6855)
    }

}
