/*
 * Opens ResourceCenterActivity for a resolved attachment path, using the Context of the popup's
 * attachment container to build and start the intent.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Intent
import com.xh.acldlib.image.ResourceCenterActivity

/**
 * 打开附件，跳转到 [ResourceCenterActivity]
 */
internal class OpenAttachmentAction(private val popup: BaseWorkContentDetailPopup) : (String?) -> Unit {
    override fun invoke(path: String?) {
        val intent = Intent(popup.llAttachs?.context, ResourceCenterActivity::class.java)
        // The path, which may be null, is passed under the "PATH" extra key.
        intent.putExtra("PATH", path)
        popup.llAttachs?.context?.startActivity(intent)
    }
}
