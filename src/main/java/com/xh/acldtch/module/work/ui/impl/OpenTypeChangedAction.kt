/*
 * Forwards the overdue-switch click flag and the chosen open type to the detail popup's overdue
 * handler, and does nothing when the popup is null.
 */
package com.xh.acldtch.module.work.ui.impl

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum

class OpenTypeChangedAction(
    private val act: WorkStatisticsDetailAct,
    private val isClickOverdueSwitch: Boolean,
    private val openTypeEnum: AnswerOfPhotoSwitchEnum
) : (() -> Unit) {
    override fun invoke() {
        act.workContentDetailPopup?.changeOverdueSwitchUnChecked(isClickOverdueSwitch, openTypeEnum)
    }
}
