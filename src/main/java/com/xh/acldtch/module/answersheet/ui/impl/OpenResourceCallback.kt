package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import com.xh.acldlib.image.ResourceCenterActivity

/**
 * Opens a resource path in ResourceCenterActivity for AnswerSheetCorrectAct and EditAnswerSheetAct.
 */
class OpenResourceCallback(private val act: Activity) : Function1<String, Unit> {

    override fun invoke(path: String) {
        val intent = Intent(act, ResourceCenterActivity::class.java)
        intent.putExtra("PATH", path)
        // No result is awaited here, unlike AttachResourceResultCallback.
        // Plain start with no result expected, unlike the request-99 launch in
        // NotifyAttachsResourceCallback.
        act.startActivity(intent)
    }
}
