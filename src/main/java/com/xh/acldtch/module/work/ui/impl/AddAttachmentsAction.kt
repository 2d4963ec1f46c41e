package com.xh.acldtch.module.work.ui.impl

import android.content.Intent

import com.xh.acldlib.image.ResourceCenterActivity

class AddAttachmentsAction(private val act: WorkStatisticsDetailAct) : ((String?) -> Unit) {
    override fun invoke(selectedQuestionStr: String?) {
        val intent = Intent(act, ResourceCenterActivity::class.java)
        // The selected question string, possibly null, goes to the resource picker under the
        // "PATH" extra.
        intent.putExtra("PATH", selectedQuestionStr)
        // The picked attachments come back to the activity with request code 99
        act.startActivityForResult(intent, 99)
    }
}
