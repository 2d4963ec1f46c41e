/*
 * Loads and edits the teacher's answer-sheet list on the server. Each method builds a request
 * through the base request model, wraps the suspend send in a cold Flow, and attaches an on-screen
 * network error tip with catchXhNetTip. loadData is the stateful path: it writes two paging
 * cursors into the request map and updates them from each returned page, so repeated calls
 * continue from the last page until a refresh resets them. shareToResponse keeps each server reply
 * per scan work id for as long as this model lives. The remaining calls are single requests that
 * use the current user's ids from the application object.
 */
package com.xh.acldtch.module.answersheet.model

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.adapter.AnswerSheetTabAdapter
import com.xh.acldtch.module.answersheet.bean.ScanWorkAddRequest
import com.xh.acldtch.module.answersheet.bean.ScanWorkFileRequest
import com.xh.acldtch.module.answersheet.bean.ScanWorkRequest
import com.xh.acldtch.module.answersheet.bean.ScanWorkResponse
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.contract.AnswerSheetTabContract
import com.xh.acldtch.utils.TimeUtil
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.LogManager
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class SheetTabModel : LibBaseRequestModel(), AnswerSheetTabContract.Model {
    /**
     * Maps a scan work id to the string its share request returned; a blank stored value counts as
     * missing, so the request is sent again.
     */
    private val shareToResponseMap by lazy { mutableMapOf<String, String>() }

    /**
     * Paging cursor for non-top items: the createTime of the last such item on the latest page,
     * with 0 meaning start from the beginning.
     */
    private var lastTime: Long = 0

    /**
     * Same cursor, tracked separately for items that are pinned to the top.
     */
    private var lastTopTime: Long = 0

    override fun loadData(
        refresh: Boolean,
        type: Int,
        req: MutableMap<String, Any>
    ): Flow<List<SheetModulBean.ModulBean>> {
        // Refresh clears both cursors so the query starts over; otherwise the values saved from
        // the previous page are sent.
        if (refresh) {
            lastTime = 0
            lastTopTime = 0
        }
        // These keys are written into the caller's own map, so the caller sees the changes after
        // the call.
        req.put("lastTime", lastTime)
        req.put("topLastTime", lastTopTime)
        req["schoolId"] = XhTchApplication.getXhApplication().schoolIdOfApp
        return getData(req).map {
            // A null result for this type becomes an empty list, so onEach finds nothing and both
            // cursors keep their old values.
            it.getResult(type) ?: mutableListOf()
        }.onEach { data ->
            data.findLast { model -> !model.isHasTop }?.let {
                lastTime = it.createTime
            }
            data.findLast { model -> model.isHasTop }?.let {
                lastTopTime = it.createTime
            }
        }
    }

    override fun reqTop(
        data: List<AnswerSheetTabAdapter.Item>,
        isTop: Boolean
    ): Flow<String> {
        return getRequest(HttpRequestMethod.PUT, "/api/v1/pub/t/scanWorks/top/")
            .setParams(
                ScanWorkRequest(
                    data.map { it.model.id }.toHashSet(),
                    XhTchApplication.getXhApplication().userIdLong
                ).apply {
                    // true pins the selected items and false unpins them, all in the same request.
                    this.toTop = isTop
                }
            ).run {
                val bodyType: Type = object : TypeToken<String>() {}.type
                flow { emit(ApiRequestHelper.sendAsSuspend<String>(this@run, bodyType)) }
            }.catchXhNetTip("操作失败")
    }

    override fun reqDelete(data: List<AnswerSheetTabAdapter.Item>): Flow<String> {
        val userId = XhTchApplication.getXhApplication().userIdLong
        // The log name is a fixed label plus today's date, so each day's deletions are written
        // under their own name.
        val ss = "布置答题卡" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日")
        val ids = data.map { it.model.id }.toHashSet()
        // The ids are logged before the request is built, so the entry is written whether or not
        // the delete succeeds.
        LogManager.getInstance().write(ss, "删除答题卡------" + GsonHelper.toJsonExt(ids))
        return getRequest(HttpRequestMethod.DELETE, "/api/v1/pub/t/scanWorks")
            .addParams("ids", ids).addParams("teacherId", userId)
            .run {
                val bodyType: Type = object : TypeToken<String>() {}.type
                flow { emit(ApiRequestHelper.sendAsSuspend<String>(this@run, bodyType)) }
            }.catchXhNetTip("操作失败")
    }

    override fun shareToResponse(item: AnswerSheetTabAdapter.Item): Flow<String> {
        val id = item.model.id
        shareToResponseMap[id]?.let {
            if (it.isNotBlank()) {
                // A cached reply is returned without a network call.
                return flowOf(it)
            }
        }
        // The reply is stored in the cache by the onEach below, which runs only when the request
        // emits a value.
        return getRequest(HttpRequestMethod.POST, "/api/v3/t/scan/work/share/$id")
            .addParams("scanWorkId", id)
            .run {
                val bodyType: Type = object : TypeToken<String>() {}.type
                flow { emit(ApiRequestHelper.sendAsSuspend<String>(this@run, bodyType)) }
            }.catchXhNetTip("创建答题卡分享失败")
            .onEach { shareToResponseMap[id] = it }
    }

    override fun shareToSchool(req: Map<String, Any>): Flow<String> {
        // The caller's map is sent as the request body unchanged, so the caller decides its keys.
        return getRequest(HttpRequestMethod.PUT, "/api/v1/pub/t/scanWorks/schoolShare")
            .setParams(req).run {
                val bodyType: Type = object : TypeToken<String>() {}.type
                flow { emit(ApiRequestHelper.sendAsSuspend<String>(this@run, bodyType)) }
            }.catchXhNetTip("操作失败")
    }

    override fun reqToTemplate(req: Map<String, Any>): Flow<String> {
        // Like shareToSchool, this sends the caller's map as the body without checking it.
        return getRequest(HttpRequestMethod.PUT, "/api/v1/pub/t/scanWorks/model")
            .setParams(req).run {
                val bodyType: Type = object : TypeToken<String>() {}.type
                flow { emit(ApiRequestHelper.sendAsSuspend<String>(this@run, bodyType)) }
            }.catchXhNetTip("操作失败")
    }

    override fun addNewFile(title: String, modelType: Int, scanWorkIds: Set<String>): Flow<String> {
        val subjectId = XhTchApplication.getXhApplication().subjectId
        val gradeId = XhTchApplication.getXhApplication().gradeId
        val userId = XhTchApplication.getXhApplication().userIdLong
        val xhSchoolId = XhTchApplication.getXhApplication().schoolIdOfApp
        val userName = XhTchApplication.getXhApplication().userName
        // The body reads the user, school, grade and subject from the application object at call
        // time, so it reflects whoever is logged in then.
        return ScanWorkFileRequest(
            modelType,
            gradeId,
            SheetVersion.getSheetNewVersion(),
            scanWorkIds,
            xhSchoolId,
            subjectId,
            userId,
            userName,
            title
        ).let {
            getRequest(HttpRequestMethod.POST, "/v1/t/scanWorks/file")
                .setParams(it)
                .run {
                    val bodyType: Type = object : TypeToken<String>() {}.type
                    flow { emit(ApiRequestHelper.sendAsSuspend<String>(this@run, bodyType)) }
                }
        }.catchXhNetTip("操作失败")
    }

    override fun moveToFile(
        scanWorkId: String,
        move: Int,
        scanWorkIds: Set<String>
    ): Flow<String> {
        return ScanWorkAddRequest(scanWorkId, move, scanWorkIds).let {
            // move and the ids are passed through to the body without any check.
            getRequest(HttpRequestMethod.POST, "/v1/t/scanWorks/file/scanWorkId")
                .setParams(it)
                .run {
                    val bodyType: Type = object : TypeToken<String>() {}.type
                    flow { emit(ApiRequestHelper.sendAsSuspend<String>(this@run, bodyType)) }
                }
        }.catchXhNetTip("操作失败")
    }

    override fun getDatasById(scanWorkId: String): Flow<ScanWorkResponse> {
        val userId = XhTchApplication.getXhApplication().userIdLong
        // The path uses userIdLong, the same id that other requests here send as teacherId.
        return getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/${userId}/file/$scanWorkId/scanWorks")
            .run {
                val bodyType: Type = object : TypeToken<ScanWorkResponse>() {}.type
                flow { emit(ApiRequestHelper.sendAsSuspend<ScanWorkResponse>(this@run, bodyType)) }
            }.catchXhNetTip("获取数据失败")
    }

    private fun getData(map1: Map<String, Any?>): Flow<SheetModulBean> {
        // addParams sends every entry of map1, which includes the cursors and school id that
        // loadData added.
        return getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/${XhTchApplication.getXHUserId()}/scanWorks")
            .addParams(map1).run {
                val bodyType: Type = object : TypeToken<SheetModulBean>() {}.type
                flow { emit(ApiRequestHelper.sendAsSuspend<SheetModulBean>(this@run, bodyType)) }
            }.catchXhNetTip("获取数据失败")
    }
}
