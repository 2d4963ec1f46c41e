/*
 * Click handler that opens an attachment's resource detail through HtmlUrlHelper, with an
 * OpenResourceCallback bound to the activity; a null attachment ignores clicks.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View
import com.xh.acldlib.bean.AttachData
import com.pribelio.component.base.helper.HtmlUrlHelper

class AttachClickListener(private val attachMent: AttachData?, val act: EditAnswerSheetAct) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        if (attachMent == null) {
            return
        }
        var s = attachMent.resourceId ?: ""
        HtmlUrlHelper.useResourceDetail(s, OpenResourceCallback(act))
    }
}
