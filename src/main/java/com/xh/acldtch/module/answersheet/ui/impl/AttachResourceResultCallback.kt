/*
 * Takes a resource path and opens it in ResourceCenterActivity, expecting a result back under the
 * activity's TOWEB request code.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import com.xh.acldlib.image.ResourceCenterActivity

class AttachResourceResultCallback(private val act: AnswerSheetCorrectAct) : Function1<String, Unit> {

    override fun invoke(path: String) {
        val intent = Intent(act, ResourceCenterActivity::class.java)
        intent.putExtra("PATH", path)
        act.startActivityForResult(intent, act.TOWEB)
    }
}
