/*
 * Fetches and caches, per homework, the student list for AI-enabled work. initPermissionStu
 * decides whether a request is needed at all. When it is, Net.getPermissionStu asks the server for
 * the teacher's AI students, passing the workId. Each response it emits is written through
 * saveAiStudentResponse into MMKV, keyed by workId, so getAiStudentResponse can read it back
 * later. initPermissionStuSync wraps the same flow for blocking callers.
 */
package com.xh.acldtch.module.work.helper

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.bean.HomeWorkListBean
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking

/**
 * AI 新作业的学生权限.
 *
 * GET /api/v1/pub/ai/teacher/{userId}/ai/students → AiStudentResponse { studentWorks }
 */
object AiWorkPermissionHelper {

    private const val AI_PERMISSION_CACHE = "WORK_AI_PERMISSION_STU_CACHE"

    /**
     * With workId "42" the key is "WORK_AI_PERMISSION_STU_CACHE_42". A null workId yields a key
     * ending in "_null", so every null-id work shares one entry.
     */
    private fun cacheKey(workId: String?): String = "${AI_PERMISSION_CACHE}_$workId"

    data class AiStudentResponse(val studentWorks: List<String>? = null)

    /** 取缓存 */
    fun getAiStudentResponse(workId: String?): AiStudentResponse? {
        /**
         * The cache keeps one response per work, keyed by its workId. A missing or empty entry reads as null,
         * and so does a parse failure, which is caught here rather than thrown.
         */
        val json = MMKVCacheManager.get<String>(cacheKey(workId), "") ?: return null
        if (json.isEmpty()) return null
        return runCatching {
            GsonHelper.gson.fromJson<AiStudentResponse>(
                json,
                object : TypeToken<AiStudentResponse>() {}.type
            )
        }.getOrNull()
    }

    fun saveAiStudentResponse(workId: String?, result: AiStudentResponse?) {
        // A null result deletes the entry rather than storing nothing, so a later read returns
        // null instead of an older response.
        if (result == null) {
            MMKVCacheManager.remove(cacheKey(workId))
            return
        }
        MMKVCacheManager.putObj(cacheKey(workId), result)
    }

    /** 仅当 AI 新作业时拉取并写入缓存（否则直接返回空对象） */
    fun initPermissionStu(homeWorkListBean: HomeWorkListBean?): Flow<AiStudentResponse> {
        // A null bean, isOpenAi false, or a version that is not an AI new work all return an empty
        // response at once. In that case there is no request and the cache is left as it was.
        if (homeWorkListBean == null || !homeWorkListBean.isOpenAi || !WorkVersionUtil.isAiNewWork(
                homeWorkListBean.workVersion
            )
        ) {
            return flowOf(AiStudentResponse())
        }
        // Errors are swallowed by catch, so a failed request completes without emitting and keeps
        // any previous cache entry. flowOn runs both the request and the cache write on IO.
        return Net.getPermissionStu(
            mutableMapOf(
                "workId" to homeWorkListBean.workId
            )
        )
            .onEach { response ->
                saveAiStudentResponse(homeWorkListBean.workId, response)
            }
            .catch { /* 忽略错误 */ }
            .flowOn(Dispatchers.IO)
    }

    /** 同步版 */
    @JvmStatic
    fun initPermissionStuSync(
        homeWorkListBean: HomeWorkListBean?,
    ): AiStudentResponse? = runBlocking {
        // The result is null when the flow completes without a value, as after a swallowed network
        // error. Until then runBlocking holds the calling thread.
        initPermissionStu(homeWorkListBean).catch { /* ignore */ }.firstOrNull()
    }

    // —— 网络层 ——
    object Net : LibBaseRequestModel() {
        fun getPermissionStu(params: Map<String, Any>): Flow<AiStudentResponse> = checkUserId { userId ->
            val request = getRequest(
                HttpRequestMethod.GET,
                "/api/v1/pub/ai/teacher/$userId/ai/students"
            ).addParams(params)
            val type = object : TypeToken<AiStudentResponse>() {}.type

            // The request is sent only when the flow is collected. A failure is routed to
            // catchXhNetTip with the given tip text.
            flow<AiStudentResponse> {
                emit(ApiRequestHelper.sendAsSuspend<AiStudentResponse>(request, type))
            }.catchXhNetTip("\u83b7\u53d6\u6570\u636e\u5931\u8d25")
        }
    }
}
