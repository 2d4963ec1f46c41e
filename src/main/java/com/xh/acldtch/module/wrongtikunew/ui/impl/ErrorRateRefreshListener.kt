/*
 * Provides a no-argument callback that makes the activity's presenter run queryAll again with the
 * presenter's own all value. The presenter must be a WrongTiKuPresenter, or each cast throws
 * ClassCastException.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.wrongtikunew.presenter.impl.WrongTiKuPresenter

internal class ErrorRateRefreshListener(activity: WrongTiKuActivity) : () -> Unit {
    val activity: WrongTiKuActivity

    init {
        this.activity = activity
    }
    override fun invoke() {
        AppMethodBeat.i(13051)
        refreshErrorRate()
        AppMethodBeat.o(13051)
    }

    private fun refreshErrorRate() {
        AppMethodBeat.i(13049)
        (activity.presenter as WrongTiKuPresenter).mErrorRateSourceEnum
        (activity.presenter as WrongTiKuPresenter).queryAll((activity.presenter as WrongTiKuPresenter).all)
        AppMethodBeat.o(13049)
    }
}
