package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.bean.AttachData

class RemoveAttachmentCallback(private val act: AnswerSheetCorrectAct, private val attachData: AttachData) : Function0<Unit> {

    override fun invoke() {
        // Only the first entry equal to attachData is removed.
        act.attachMents.remove(attachData);
        // also drop any null entries left in the list
        act.attachMents.remove(null);
        act.presenter.modifyAttachments( act.attachMents.filterNotNull())
        // The presenter gets the updated list before the views are refreshed.
        act.notifyAttachs();
    }
}
