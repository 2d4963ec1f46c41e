/*
 * Renames a scan work by sending a POST to the scan-work file-name endpoint and returns the
 * server's String reply as a cold Flow. The body is a ScanWorkNameRequest built from the id and
 * the title.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.module.answersheet.bean.ScanWorkNameRequest
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 *  @describe 答题卡重命名
 */
class AnswerSheetFileModel : LibBaseRequestModel() {
    fun rename(title: String, scanWorkId: String): Flow<String> {
        // ScanWorkNameRequest takes the id first and the title second, which is the reverse of
        // rename's own parameter order.
        val request = getRequest(HttpRequestMethod.POST, "/v1/t/scanWorks/file/name")
            .setParams(ScanWorkNameRequest(scanWorkId, title))
        val type = object : TypeToken<String>() {}.type
        // Nothing is sent until the flow is collected, and each collection sends the request
        // again. Errors thrown by sendAsSuspend go to catchXhNetTip along with the given message.
        return flow<String> {
            emit(ApiRequestHelper.sendAsSuspend(request, type))
        }.catchXhNetTip("操作失败")
    }
}
