package com.xh.acldlib.image

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.pribelio.component.base.helper.HtmlUrlHelper
import com.xh.acldtch.module.book.bean.LectureResponseDTO

/**
 * 上传讲题: the teacher's own lectures in the resource centre. The page hands back the picked
 * lecture (android.attachments(json) with one lecture object); the screen ends with RESULT_OK and
 * the lecture as extra "ITEM".
 */
class ResourceCenterLocalActivity : ResourceCenterActivity() {

    companion object {
        const val EXTRA_ITEM = "ITEM"
    }

    override fun pageUrl(): String? {
        var url: String? = null
        HtmlUrlHelper.useResourceCenter { url = "$it&type=lecture" }
        return url
    }

    override fun onPicked(json: String?) {
        if (json.isNullOrBlank()) return
        val lecture = try {
            Gson().fromJson(json, LectureResponseDTO::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_ITEM, lecture))
        finish()
    }
}
