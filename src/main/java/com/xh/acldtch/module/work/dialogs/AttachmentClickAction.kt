/*
 * Click handler for one attachment: it looks up the attachment's resource ID through HtmlUrlHelper
 * and passes OpenAttachmentAction as the callback that receives the resolved path.
 */
package com.xh.acldtch.module.work.dialogs

import android.view.View
import com.xh.acldlib.bean.AttachData
import com.pribelio.component.base.helper.HtmlUrlHelper

/**
 * 附件点击
 */
internal class AttachmentClickAction(private val attachment: AttachData?,
                                     private val popup: BaseWorkContentDetailPopup) : (View) -> Unit {
    override fun invoke(v: View) {
        // A null attachment makes the click a no-op.
        if (this.attachment == null) return
        HtmlUrlHelper.useResourceDetail(this.attachment.resourceId, OpenAttachmentAction(popup))
    }
}
