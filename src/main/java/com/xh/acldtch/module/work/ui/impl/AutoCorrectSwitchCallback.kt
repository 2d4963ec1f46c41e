/*
 * Handles the reply to an auto-correction switch request: success writes the requested state and
 * open time into the presenter's work bean and saves that bean to the database, while failure only
 * runs failAction if one was given.
 */
package com.xh.acldtch.module.work.ui.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.common.db.DBUtil

class AutoCorrectSwitchCallback(
    private val act: WorkStatisticsDetailAct,
    private val openAutoTime: Long,
    private val openState: Int,
    private val failAction: (() -> Unit)?
) :
    RequestCallback<String>() {
    override fun onSuccess(data: String?) {
        // An open time of 0 is stored as null.
        act.presenter.workListBean?.openAutoTime = if (0L == openAutoTime) null else openAutoTime
        act.presenter.workListBean?.correctionAuto = openState
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(act.presenter.workListBean)
    }

    override fun onFail(errInfos: Array<out String>) {
        failAction?.invoke()
    }

}
