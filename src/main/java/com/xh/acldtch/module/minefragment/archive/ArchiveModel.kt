/*
 * Builds the three archive requests against a user-scoped works endpoint and returns each as a
 * flow. getArchives and getArchiveds page through works on the same path, except that getArchiveds
 * adds the back suffix and sends no time range. putArchived posts a time range to that back path
 * and expects a plain string. Every method builds its request when it is called but sends it only
 * when the flow is collected, and each flow passes through catchXhNetTip with a message string.
 */
package com.xh.acldtch.module.minefragment.archive

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.module.minefragment.bean.DataBackWorkListResponse
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ArchiveModel : LibBaseRequestModel(), ArchiveContract.Model {

    override fun getArchives(
        page: Int,
        pageSize: Int,
        startTime: Long,
        endTime: Long,
        workMode: Int
    ): Flow<DataBackWorkListResponse> {
        // getUserIdWithError runs here, when the method is called, so any error it raises happens
        // before a flow exists. The workMode argument goes out under the parameter name workType.
        val request = getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/${getUserIdWithError()}/works")
            .addParams("page", page)
            .addParams("pageSize", pageSize)
            .addParams("startTime", startTime)
            .addParams("endTime", endTime)
            .addParams("workType", workMode)
        // The anonymous TypeToken subclass keeps the generic type, so Gson can parse the body into
        // DataBackWorkListResponse.
        val type = object : TypeToken<DataBackWorkListResponse>() {}.type
        // The flow is cold, so the network call happens only on collection, and each new collector
        // sends the request again.
        return flow<DataBackWorkListResponse> {
            emit(ApiRequestHelper.sendAsSuspend(request, type))
        }.catchXhNetTip("获取数据失败")
    }

    override fun getArchiveds(
        page: Int,
        pageSize: Int,
        workMode: Int
    ): Flow<DataBackWorkListResponse> {
        // This hits the same path that putArchived posts to, using GET with paging and workType
        // only.
        val request = getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/${getUserIdWithError()}/works/back")
            .addParams("page", page)
            .addParams("pageSize", pageSize)
            .addParams("workType", workMode)
        val type = object : TypeToken<DataBackWorkListResponse>() {}.type
        return flow<DataBackWorkListResponse> {
            emit(ApiRequestHelper.sendAsSuspend(request, type))
        }.catchXhNetTip("获取数据失败")
    }

    override fun putArchived(startTime: Long, endTime: Long, workMode: Int): Flow<String> {
        // This is a POST with no paging. The time range and workType go through addParams, just as
        // in the GET calls.
        val request = getRequest(HttpRequestMethod.POST, "/api/v1/pub/t/${getUserIdWithError()}/works/back")
            .addParams("startTime", startTime)
            .addParams("endTime", endTime)
            .addParams("workType", workMode)
        // The response is parsed as a String instead of a list response.
        val type = object : TypeToken<String>() {}.type
        return flow<String> {
            emit(ApiRequestHelper.sendAsSuspend(request, type))
        }.catchXhNetTip("发送数据失败")
    }


}
