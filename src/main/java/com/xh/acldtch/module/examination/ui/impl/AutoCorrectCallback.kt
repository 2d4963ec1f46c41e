/*
 * Request callback for the auto-correction setting. On success it writes the chosen open time and
 * state into the presenter's cached work-list bean and saves that bean to the local database. On
 * failure it only runs the optional failAction.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.examination.presenter.impl.ExaminDetailPresenter

internal class AutoCorrectCallback(
    private val activity: ExaminDetailActivity,
    private val openAutoTime: Long,
    private val openState: Int,
    private val failAction: (() -> Unit)?
) : RequestCallback<String>() {

    /**
     * The messages are ignored; a null failAction makes this a no-op.
     */
    override fun onFail(messages: Array<out String>) {
        AppMethodBeat.i(6905)
        failAction?.invoke()
        AppMethodBeat.o(6905)
    }

    override fun onSuccess(json: String?) {
        AppMethodBeat.i(6902)
        (activity.presenter as ExaminDetailPresenter).workListBean?.openAutoTime = if (0L == openAutoTime) null else openAutoTime
        (activity.presenter as ExaminDetailPresenter).workListBean?.correctionAuto = openState
        // Runs after both fields are set, so the saved record holds the new pair; if workListBean
        // is null, both assignments are skipped and null is passed here.
        DBUtil.getHomeWorkListBeanService().insertOrUpdate((activity.presenter as ExaminDetailPresenter).workListBean)
        AppMethodBeat.o(6902)
    }

}
