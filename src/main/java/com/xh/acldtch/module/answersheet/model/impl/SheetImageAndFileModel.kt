/*
 * Creates an answer sheet from picture URLs, then polls the server for that scan's info.
 * createSheetByUrl caches the first sheet and sets how long getInfo waits before its first info
 * request, so it should run before getInfo: 10 s for a fresh sheet, 0 once the cache is reused,
 * otherwise 60 s. Failed info requests are retried on a fixed pause.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.SheetData
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

class SheetImageAndFileModel : LibBaseRequestModel() {

    private var createSheetByUrlData: SheetData? = null
    /**
     * In milliseconds, as passed to delay.
     */
    private var getInfoDelayInfo: Long = 10000 * 6
    internal val getInfoRetryDelayInfo: Long = 10000 * 3
    /**
     * Counts retries after the first attempt, so up to 13 info requests are made.
     */
    private val retryCount: Long = 12

    fun createSheetByUrl(picUrl: List<String>, type: Int): Flow<SheetData> {
        // A sheet was already created: reuse it and query its info without waiting
        val data = createSheetByUrlData
        if (data != null) {
            getInfoDelayInfo = 0
            return flowOf(data)
        }
        getInfoDelayInfo = 10000

        val userIdL = "/api/v1/pub/ai/teacher/%s/ai/scan"
        val format = String.format(
            userIdL,
            XhTchApplication.getXhApplication().getUserIdLong()
        )
        val request = getRequest(HttpRequestMethod.GET, format)
            .addParams("type", type)
            .addParams("urlString", picUrl.joinToString(","))
        val responseType = object : TypeToken<SheetData>() {}.type
        return catchXhNetTip(
            flow<SheetData> {
                emit(ApiRequestHelper.sendAsSuspend(request, responseType))
            },
            "图片获取答题卡失败"
        )
            .onEach {
                // Caches each emitted sheet so later calls return it without a request.
                createSheetByUrlData = it
            }
    }

    fun getInfo(scanId: String): Flow<String> {
        return delayInfo(getInfoDelayInfo,scanId)
    }

    fun delayInfo(time: Long, scanId: String): Flow<String> {
        val flow = flow {
            // This wait runs once: the retry below only re-collects the inner request flow, not
            // this outer one.
            delay(time)
            emit("")
        }
            .flatMapConcat {
                flowOf(it)
                    .flatMapConcat {
                        getInfoFromNet(scanId)
                    }
                    .retry(retryCount) {
                        delay(getInfoRetryDelayInfo)
                        return@retry true
                    }
            }
        return flow
    }

    private fun getInfoFromNet(scanId: String): Flow<String> {
        val userIdL = "/api/v1/pub/ai/teacher/%s/ai/scan/info"
        val format = String.format(
            userIdL,
            XhTchApplication.getXhApplication().getUserIdLong()
        )
        val request = getRequest(HttpRequestMethod.GET, format)
            .addParams("scanId", scanId)
        val responseType = object : TypeToken<String>() {}.type
        val flow = catchXhNetTip(
            flow<String> {
                emit(ApiRequestHelper.sendAsSuspend(request, responseType))
            },
            "图片获取答题卡失败"
        )
            .catch {
                throw Exception("制卡失败")
            }
        return flow

    }

}
