/*
 * On a click, fetches the attachment's resource detail and opens the returned path through
 * OpenResourceCallback without awaiting a result.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View
import com.xh.acldlib.bean.AttachData
import com.pribelio.component.base.helper.HtmlUrlHelper

class AttachmentClickListener(private val attachMent: AttachData?, private val act: AnswerSheetCorrectAct) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // With no attachment bound, the click does nothing.
        if (attachMent == null) {
            return
        }
        //资源
        HtmlUrlHelper.useResourceDetail(attachMent?.resourceId ?: "", OpenResourceCallback(act))
    }
}
