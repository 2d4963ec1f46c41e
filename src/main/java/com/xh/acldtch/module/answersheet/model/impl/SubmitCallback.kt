/*
 * Handles the reply to a total-correction submission by logging the outcome under the work id. On
 * success it deletes the work's temporary file before notifying the caller after a delay; on
 * failure it reports a fixed message.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.helper.SheetParsingEditViewHelper
import com.pribelio.component.base.log.LogManager
import com.pribelio.http.impl.HttpCallbackImpl

internal class SubmitCallback(
    private val workId: String,
    private val scanWorkCorrectRequest: ScanWorkCorrectRequest,
    private val callback: RequestCallback<String>
) : HttpCallbackImpl<String>() {
    override fun onSuccess(str: String) {
        LogManager.getInstance().write(workId, "总批上传答题卡成功：str-->$str")
        // The delay grows by 10 ms per student entry, so 30 entries give 300 ms and an empty list
        // gives 0.
        val delay = (scanWorkCorrectRequest.stuScanWorkList.size * 10).toLong()
        SheetParsingEditViewHelper.deleteWorkTempFile(workId)
        // The success callback is posted to XhTchApplication.mMainHandler rather than invoked
        // inline, and it runs after the temp file deletion.
        XhTchApplication.mMainHandler.postDelayed({
            callback.callbackSuccess(str)
        }, delay)
    }

    override fun onFailure(code: Int, httpMsg: String?, msg: String) {
        LogManager.getInstance()
            .write(workId, "总批上传答题卡失败，返回值\t" + "code[" + code + "]\t" + "msg[" + msg + "]\t" + "uploadInfo[" + httpMsg + "]")
        // Adds the fixed submit-failure text after msg and httpMsg.
        callback.callbackFail(code, msg, httpMsg, "提交批改数据失败")
    }
}
