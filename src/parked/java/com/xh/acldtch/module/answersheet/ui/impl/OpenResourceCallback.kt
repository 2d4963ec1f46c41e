package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import com.xh.acldlib.image.ResourceCenterActivity

class OpenResourceCallback(private val act: AnswerSheetCorrectAct) : Function1<String, Unit> {

    override fun invoke(path: String) {
        val intent = Intent(act, ResourceCenterActivity::class.java)
        intent.putExtra("PATH", path)
        // No result is awaited here, unlike AttachResourceResultCallback.
        act.startActivity(intent)
    }
}
