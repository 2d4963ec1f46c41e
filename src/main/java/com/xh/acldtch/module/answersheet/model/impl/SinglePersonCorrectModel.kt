/*
 * Submits one student's answer-sheet corrections as a JSON PUT, choosing the exam endpoint or the
 * ordinary work endpoint from the constructor flag. The request is serialized with Gson, logged
 * under the work id, and sent. On success the work's temporary files are deleted before the caller
 * is notified. On failure the code and messages are logged and forwarded with a fixed fallback
 * message.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.google.gson.Gson
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest
import com.xh.acldtch.module.answersheet.helper.SheetParsingEditViewHelper
import com.xh.acldtch.module.answersheet.model.ISinglePersonCorrectModel
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.log.LogManager
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl

class SinglePersonCorrectModel(private val isExamSheet: Boolean = false): LibBaseRequestModel(), ISinglePersonCorrectModel {
    override fun submit(
        workId: String?,
        scanWorkCorrectRequest: ScanWorkCorrectRequest,
        callback: RequestCallback<String>
    ) {
        // The same JSON string is both written to the log and sent as the request body.
        val json = Gson().toJson(scanWorkCorrectRequest)
        val urlStr: String
        val logStr: String
        if (isExamSheet) {
            logStr = "答题卡考试作业"
            urlStr = "/api/v4/pub/t/scan/exams/%s/correct"
        }else{
            logStr = "答题卡作业"
            urlStr =  "/v1/s/scanWorks/works/%s/correct"
        }
        LogManager.getInstance().write(workId, "${logStr}单人批答题卡上传参数----->${json}")
        // workId fills the single %s, so "123" on the non-exam path gives
        // "/v1/s/scanWorks/works/123/correct"; a null workId is formatted as the text "null".
        val url: String = String.format(urlStr, workId)
        getRequest(HttpRequestMethod.PUT, url)
            .setParams(json)
            .call(object : HttpCallbackImpl<String>(){
                override fun onSuccess(t: String?) {
                    LogManager.getInstance().write(workId, "单批上传答题卡成功：str-->${t}")
                    // Temporary files are removed only after a successful upload, so a failed
                    // submit keeps them, and cleanup finishes before the caller's success callback
                    // runs.
                    SheetParsingEditViewHelper.deleteWorkTempFile(workId)
                    callback.callbackSuccess(t)
                }

                override fun onFailure(
                    code: Int,
                    httpMsg: String?,
                    msg: String?
                ) {
                    LogManager.getInstance().write(workId, "单批上传答题卡失败，返回值\tcode[${code}]\tmsg[${msg}]\tuploadInfo[${httpMsg}]")
                    // The callback takes msg before httpMsg, the reverse of onFailure's order, and
                    // adds a fixed fallback message.
                    callback.callbackFail(code, msg, httpMsg, "提交批改数据失败")
                }
            })
    }
}
