/*
 * Passes an edited attachment list to the popup's status callback and then to the popup itself,
 * but only when items were removed.
 */
package com.xh.acldtch.module.work.dialogs

import com.xh.acldlib.bean.AttachData

/**
 * 附件列表减少时，通知回调并刷新附件
 */
internal class AttachmentsChangedAction(private val popup: BaseWorkContentDetailPopup) : (List<AttachData>) -> Unit {
    override fun invoke(attachs: List<AttachData>) {
        // For example, 2 against 3 proceeds, while 3 against 3 or 4 against 3 does nothing.
        if (attachs.size < popup.attachMents.size) {
            // The callback gets its own mutable copy, and the popup keeps the incoming list.
            val attacts = mutableListOf<AttachData>()
            attachs.forEach {
                attacts.add(it)
            }
            popup.onWorkStatusChangeCallback?.modifyAttachments(
                attacts)
            popup.setAttachMents(attachs)
        }
    }
}
