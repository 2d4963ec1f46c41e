/*
 * Handles a subject choice. It stores the chosen subjectId in the presenter, saves it under
 * SELECT_SUBJECT, and then has the activity update its subject name and run its check-change
 * handling.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.module.wrongtikunew.presenter.impl.WrongTiKuPresenter
import com.xh.xhcore.common.util.XHSPUtil

internal class SubjectSelectHandler(activity: WrongTiKuActivity) :
    Function1<AllRelationBean?, Unit> {

    val activity: WrongTiKuActivity

    init {
        this.activity = activity
    }
    override fun invoke(bean: AllRelationBean?) {
        AppMethodBeat.i(13098)
        (activity.presenter as WrongTiKuPresenter).selectSubjectId = bean?.subjectId ?: 0
        XHSPUtil.put(
            "SELECT_SUBJECT",
            (activity.presenter as WrongTiKuPresenter).selectSubjectId
        )
        activity.setSubjectName()
        activity.handleCheckChange()
        AppMethodBeat.o(13098)
    }
}
