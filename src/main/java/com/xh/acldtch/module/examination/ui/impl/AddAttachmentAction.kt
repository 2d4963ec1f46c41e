/*
 * Starts ResourceCenterActivity from the examination detail activity, passing the invoked string
 * as the PATH extra; the result returns to that activity's onActivityResult under request code 99.
 */
package com.xh.acldtch.module.examination.ui.impl

import android.content.Intent

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.image.ResourceCenterActivity

internal class AddAttachmentAction(private val activity: ExaminDetailActivity): ((String) -> Unit) {
    override fun invoke(flag: String) {
        AppMethodBeat.i(6842)
        val intent = Intent(activity, ResourceCenterActivity::class.java)
        intent.putExtra("PATH", flag)
        activity.startActivityForResult(intent, 99)
        AppMethodBeat.o(6842)
    }

}
