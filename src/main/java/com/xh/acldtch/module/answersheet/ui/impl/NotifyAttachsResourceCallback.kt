/*
 * Opens ResourceCenterActivity with the given string as the PATH extra and waits for its result
 * under the activity's TOWEB request code.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import com.xh.acldlib.image.ResourceCenterActivity

class NotifyAttachsResourceCallback(private val act: EditAnswerSheetAct) : (String) -> Unit {
    override fun invoke(s: String) {
        val intent = Intent(act, ResourceCenterActivity::class.java)
        intent.putExtra("PATH", s)
        act.startActivityForResult(intent, EditAnswerSheetAct.TOWEB)
    }
}
