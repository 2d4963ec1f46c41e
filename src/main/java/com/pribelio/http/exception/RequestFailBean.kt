package com.pribelio.http.exception

import java.util.Locale

/**
 * What a failed request leaves: the code, the server's message, the request that failed and the
 * tip for the user. [failedContent] is that in the order the failure tip dialogs read: code as
 * text, tip, request, and the tip with code and message formatted below it.
 */
class RequestFailBean(
    val code: Int,
    val msg: String?,
    val httpMsg: String?,
    val tip: String?
) {
    val failedContent: Array<String>
        get() {
            val tipText = tip ?: ""
            val formatted = String.format(
                Locale.getDefault(), "%s\r\ncode:%d\r\nmessage:%s", tipText, code, msg ?: ""
            )
            return arrayOf(code.toString(), tipText, httpMsg ?: "", formatted)
        }

    fun withTip(tip: String?): RequestFailBean = RequestFailBean(code, msg, httpMsg, tip)
}
