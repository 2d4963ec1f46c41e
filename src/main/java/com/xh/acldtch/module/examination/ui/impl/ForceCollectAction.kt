/*
 * Callback that asks the presenter to forceCollect; the cast throws if the presenter is null or of
 * another type.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter

internal class ForceCollectAction(private val activity: ExaminDetailActivity) : (() -> Unit) {
    override fun invoke() {
        AppMethodBeat.i(6897)
        (activity.presenter as ExaminDetailPresenter).forceCollect()
        AppMethodBeat.o(6897)
    }

}
