/*
 * Loads a teacher's AI scoring results for one work, saves them to the local database and keeps
 * the list of failed student works in MMKV under FAIL_CACHE plus the work ID. isShowRetry and
 * retryAi read only that stored list, so they see failures only after a load for the same work has
 * succeeded. A second MMKV flag under RETRY_CACHE, set by markRetry, hides the retry prompt
 * independently of the list.
 */
package com.pribelio.widget.question.ai

import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import com.pribelio.widget.question.bean.AiChineseJsonBean
import com.pribelio.widget.question.bean.AiJsonBean
import com.pribelio.widget.question.db.AiChineseJsonBeanDaoImpl
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Type

/**
 * 老师端的 AI 批改结果：按作业拉取全部学生作业的 AI 打分存入本地库，并记下 AI 批改失败、可以重试的学生作业。
 *
 * GET /api/v1/pub/ai/teacher/{userId}/ai/score?workId=          → AiScoreWorkResult（AiJsonBean）
 * GET /api/v1/pub/ai/teacher/{userId}/ai/chinese/score?workId=  → AiScoreWorkResult（AiChineseJsonBean，语文）
 * 重试：逐个失败的学生作业 POST /api/v1/inner-api/ai/student/retry（studentWorkId）
 */
object AiScoreHandleHelper : LibBaseRequestModel() {

    private const val FAIL_CACHE = "AI_SCORE_FAIL_STUDENT_WORKS_"
    private const val RETRY_CACHE = "AI_SCORE_RETRY_"

    /** 一个作业的 AI 批改结果：各学生作业各小题的打分，与 AI 批改失败的学生作业ID */
    class AiScoreWorkResult<T>(val results: List<T>? = null, val failStudentWorks: List<String>? = null)

    /** 拉取作业的 AI 打分（非语文）存入本地库；在工作线程调用 */
    @JvmStatic
    fun loadDataByTchSync(workId: String?) {
        /**
         * The anonymous TypeToken keeps the full generic type, which a class literal would lose to
         * erasure.
         */
        val type = object : TypeToken<AiScoreWorkResult<AiJsonBean>>() {}.type
        val results = loadSync<AiJsonBean>(workId, "score", type)?.results
        if (!results.isNullOrEmpty()) AiJsonBeanDaoImpl.getInstance().save(results)
    }

    /** 拉取语文作业的 AI 作文评价存入本地库；在工作线程调用 */
    @JvmStatic
    fun loadChineseDataByTchSync(workId: String?) {
        val type = object : TypeToken<AiScoreWorkResult<AiChineseJsonBean>>() {}.type
        val results = loadSync<AiChineseJsonBean>(workId, "chinese/score", type)?.results
        if (!results.isNullOrEmpty()) AiChineseJsonBeanDaoImpl.getInstance().save(results)
    }

    /** 请求失败时为 null，本地数据与失败记录不变 */
    private fun <T> loadSync(workId: String?, path: String, type: Type): AiScoreWorkResult<T>? {
        if (workId.isNullOrEmpty()) return null
        // runBlocking holds the calling thread until the request finishes, which is why these
        // loaders must run on a worker thread.
        val result = runBlocking {
            checkUserId { userId ->
                val request = getRequest(HttpRequestMethod.GET, "/api/v1/pub/ai/teacher/$userId/ai/$path")
                    .addParams("workId", workId)
                // catch swallows any error, so firstOrNull yields null and the method returns
                // before touching MMKV.
                flow<AiScoreWorkResult<T>> { emit(ApiRequestHelper.sendAsSuspend(request, type)) }
            }.catch { /* 没有拿到就沿用本地数据 */ }.firstOrNull()
        } ?: return null
        // The list is written even when empty and replaces the previous one, so a clean reload
        // stops the retry prompt. A null list is stored as empty.
        MMKVCacheManager.putObj(FAIL_CACHE + workId, result.failStudentWorks.orEmpty())
        return result
    }

    private fun failStudentWorks(workId: String): List<String> {
        val json = MMKVCacheManager.getString(FAIL_CACHE + workId, "")
        // No saved list, or text that does not parse, both give an empty list.
        if (json.isEmpty()) return emptyList()
        return runCatching {
            GsonHelper.gson.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
        }.getOrNull().orEmpty()
    }

    /** 有 AI 批改失败的学生作业，且老师还没有重试过时提示重试 */
    @JvmStatic
    fun isShowRetry(workId: String?): Boolean {
        if (workId.isNullOrEmpty()) return false
        // markRetry(workId, true) hides the prompt even while failures remain; false shows it
        // again.
        return !MMKVCacheManager.getBoolean(RETRY_CACHE + workId, false) && failStudentWorks(workId).isNotEmpty()
    }

    /** 记下老师是否已重试该作业的 AI 批改 */
    @JvmStatic
    fun markRetry(workId: String?, retried: Boolean) {
        if (workId.isNullOrEmpty()) return
        MMKVCacheManager.put(RETRY_CACHE + workId, retried)
    }

    /** 重新发起该作业所有 AI 批改失败的学生作业的批改；全部发出后发出一次 */
    fun retryAi(workId: String): Flow<String> = flow {
        val type = object : TypeToken<String>() {}.type
        // Requests go one at a time, and an exception from any of them ends the flow before emit,
        // leaving later IDs unsent. With no stored failures, workId is emitted without any
        // request.
        failStudentWorks(workId).forEach { studentWorkId ->
            val request = getRequest(HttpRequestMethod.POST, "/api/v1/inner-api/ai/student/retry")
                .addParams("studentWorkId", studentWorkId)
            ApiRequestHelper.sendAsSuspend<String>(request, type)
        }
        emit(workId)
    }.catchXhNetTip("重批失败").flowOn(Dispatchers.IO)
}
