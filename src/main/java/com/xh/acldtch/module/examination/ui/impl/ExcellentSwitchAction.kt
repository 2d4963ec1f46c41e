/*
 * Callback that calls changeExcellentState on the activity's detail popup; a null popup makes it a
 * no-op.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat

internal class ExcellentSwitchAction(
    private val activity: ExaminDetailActivity
) : (() -> Unit) {
    override fun invoke() {
        AppMethodBeat.i(6859)
        ((activity.examContentDetailPopup))?.changeExcellentState()
        AppMethodBeat.o(6859)
    }

}
