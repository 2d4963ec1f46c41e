/*
 * Forwards a share type to the popup's callback and does nothing if no callback is set.
 */
package com.xh.acldtch.module.work.dialogs

/**
 * 分享操作
 */
internal class ShareAction(private val popup: BaseWorkContentDetailPopup) : (Int) -> Unit {
    override fun invoke(type: Int) {
        popup.onWorkStatusChangeCallback?.toShare(type)
    }
}
