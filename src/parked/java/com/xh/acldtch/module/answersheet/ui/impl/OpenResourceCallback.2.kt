package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import com.xh.acldlib.image.ResourceCenterActivity

class OpenResourceCallback(private val act: EditAnswerSheetAct) : (String) -> Unit {
    override fun invoke(s: String) {
        val intent = Intent(act, ResourceCenterActivity::class.java)
        intent.putExtra("PATH", s)
        // Plain start with no result expected, unlike the request-99 launch in
        // NotifyAttachsResourceCallback.
        act.startActivity(intent)
    }
}
