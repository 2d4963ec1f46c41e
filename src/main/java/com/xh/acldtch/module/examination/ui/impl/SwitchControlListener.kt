/*
 * Passes the OpenBookTipPop switch value to the presenter's updateExamControlStatus; if the
 * presenter is null, the change is dropped.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter
import com.xh.acldtch.widget.OpenBookTipPop

internal class SwitchControlListener(private val activity: ExaminDetailActivity) : OpenBookTipPop.IOnSwitchOverControlListener {
    override fun onSwitchControl(isOpen: Boolean) {
        AppMethodBeat.i(6961)
        activity.presenter?.updateExamControlStatus(isOpen)
        AppMethodBeat.o(6961)
    }

}
