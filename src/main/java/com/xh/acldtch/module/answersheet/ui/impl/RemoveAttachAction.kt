/*
 * Removes one attachment and the first null entry from the list, stores the list on the presenter,
 * and then redraws the attachments.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.bean.AttachData

class RemoveAttachAction(
    private val attachMents: MutableList<AttachData?>,
    private val attachData: AttachData,
    private val act: EditAnswerSheetAct
) : () -> Unit {
    override fun invoke() {
        attachMents.remove(attachData)
        attachMents.remove(null)
        act.presenter.attachMents = attachMents
        act.notifyAttachs()
    }
}
