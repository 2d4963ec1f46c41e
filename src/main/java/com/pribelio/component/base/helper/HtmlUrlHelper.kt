package com.pribelio.component.base.helper

import android.net.Uri
import com.pribelio.component.base.user.UserFactory
import com.xh.xhcore.common.http.XHMicroServer

/**
 * Addresses of the platform's H5 pages (resource center, resource detail, paper analysis) for
 * the signed-in teacher; each is handed to the callback, which opens it in a web screen. With the
 * base address setting given, the pages are asked of that base instead.
 */
object HtmlUrlHelper {

    /** Root of the platform's H5 pages. */
    private const val H5_ROOT = "https://school.example/"

    private fun page(path: String, vararg params: Pair<String, String?>): String {
        val user = UserFactory.getInstance().getUserService()
        val builder = Uri.parse(XHMicroServer.resolveUrl(H5_ROOT + path)).buildUpon()
        builder.appendQueryParameter("userId", user.userIdStr)
        user.token?.let { builder.appendQueryParameter("token", it) }
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value ?: "") }
        return builder.build().toString()
    }

    /** 资源中心: where a teacher picks resources to attach. */
    @JvmStatic
    fun useResourceCenter(callback: (String) -> Unit) {
        callback(page("resourceCenter/index.html"))
    }

    /** The detail page of one resource. */
    @JvmStatic
    fun useResourceDetail(resourceId: String?, callback: (String) -> Unit) {
        callback(page("resourceCenter/detail.html", "resourceId" to resourceId))
    }

    /** 优秀试卷解析 of a work volume. */
    @JvmStatic
    fun useAnalysisOfExcellentTestPaper(workVolumeId: String?, callback: (String) -> Unit) {
        callback(page("excellentPaper/analysis.html", "workVolumeId" to workVolumeId))
    }
}
