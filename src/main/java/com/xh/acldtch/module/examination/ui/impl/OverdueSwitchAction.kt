/*
 * Callback that passes its click flag and open-type enum to the detail popup's
 * changeOverdueSwitchUnChecked. Both values are fixed when it is built, not when it is invoked. A
 * null popup makes the call a no-op.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum

internal class OverdueSwitchAction(
    private val activity: ExaminDetailActivity,
    private val isClickOverdueSwitch: Boolean,
    private val openTypeEnum: AnswerOfPhotoSwitchEnum,
) : (() -> Unit) {
    override fun invoke() {
        AppMethodBeat.i(6889)
        ((activity.examContentDetailPopup))?.changeOverdueSwitchUnChecked(isClickOverdueSwitch, openTypeEnum)
        AppMethodBeat.o(6889)
    }

}
