/*
 * Adapts the HTTP callback of the sheet-id exchange to a RequestCallback, logging failures under
 * the work id.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.xh.acldlib.http.RequestCallback
import com.pribelio.component.base.log.LogManager
import com.pribelio.http.impl.HttpCallbackImpl

internal class ExChangeSheetIdCallback(private val workId: String, private val callback: RequestCallback<String>) : HttpCallbackImpl<String>() {
    override fun onSuccess(str: String) {
        callback.callbackSuccess(str)
    }

    override fun onFailure(code: Int, httpMsg: String?, msg: String) {
        LogManager.getInstance().write(workId, "exChangeSheetId-----onFailure")
        // Passes msg before httpMsg, the reverse of onFailure's order, with null as the extra
        // message.
        callback.callbackFail(code, msg, httpMsg, null)
    }
}
