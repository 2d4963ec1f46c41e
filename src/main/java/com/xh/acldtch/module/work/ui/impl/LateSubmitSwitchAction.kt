/*
 * Asks the activity's detail popup, when present, to change late-submit state.
 */
package com.xh.acldtch.module.work.ui.impl

class LateSubmitSwitchAction(private val act: WorkStatisticsDetailAct) : (() -> Unit) {
    override fun invoke() {
        act.workContentDetailPopup?.changeLateSubmitState()
    }
}
