/*
 * Checks a work's locally stored margin-note handwriting, stamps it with ids, a content type, a
 * fresh version tag and a modify time, then posts it as a one-element JSON array.
 * sendMpHandwriting does the checks and preparation on the calling thread and reports early
 * failures straight to the callback. Model wraps the POST in a cold Flow, and a coroutine on the
 * main dispatcher maps that flow's start, error and value onto the callback.
 */
package com.xh.acldtch.helper

import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pelnotor.xh_handwriting.inner.StrokeTools
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * 眉批发送工具
 */
object MpSendHelper {

    private const val TAG = "MpSendHelper"
    /**
     * The SupervisorJob keeps one failed send from cancelling the scope for later sends, and the
     * main dispatcher runs the callbacks on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    interface IMpSendCallback {
        // This has an empty default, so callers need to implement only success and failure.
        fun onStart() {}
        fun onSuccess()
        fun onFail(msg: String)
    }

    /**
     * 发送眉批数据
     * @param workId 作品ID
     * @param workKey 读取本地眉批数据的键
     * @param callback 发送回调
     */
    @JvmStatic
    fun sendMpHandwriting(workId: String?, workKey: String?, callback: IMpSendCallback? = null) {
        if (workId.isNullOrEmpty() || workKey.isNullOrEmpty()) {
            callback?.onFail("workId或workKey为空")
            return
        }
        val bean = HandwritingDaoImpl.readMpHandwriting(workKey) ?: run {
            callback?.onFail("没有眉批数据")
            return
        }
        if (bean.content.isNullOrEmpty()) {
            callback?.onFail("没有眉批数据")
            return
        }

        val uid = UserFactory.getInstance().userService.userIdStr
        // Only blank fields are filled, so ids already stored with the bean are kept.
        if (bean.workId.isNullOrBlank()) { bean.workId = workId }
        if (bean.userId.isNullOrBlank()) { bean.userId = uid }
        val isExit = StrokeTools.isStroke(bean.content)
        // This is 1 when StrokeTools recognizes the content as strokes; otherwise it is reset to
        // null.
        bean.contentType = if (isExit) 1 else null
        val uuid = UUID.randomUUID().toString().replace("-", "")
        // For example, key "k1" gives "k1_" followed by 32 hex characters, because the dashes are
        // stripped from the UUID.
        bean.versionTag = workKey + "_" + uuid
        bean.modifyTime = System.currentTimeMillis()

        // A serialization error returns before launch, so onStart is not called in that case.
        val jsonArray = try {
            JSONArray(GsonHelper.toJsonExt(listOf(bean)))
        } catch (e: Exception) {
            LogUtils.e(TAG, "序列化眉批数据失败: ${e.message}")
            callback?.onFail("序列化数据失败")
            return
        }

        scope.launch {
            Model.sendMpHandwriting(jsonArray)
                .onStart { callback?.onStart() }
                .catch { e ->
                    LogUtils.e(TAG, "眉批发送失败: ${e.message}")
                    callback?.onFail(e.message ?: "发送失败")
                }
                .collect {
                    LogUtils.d(TAG, "眉批发送成功: $it")
                    callback?.onSuccess()
                }
        }
    }

    internal object Model: LibBaseRequestModel() {
        fun sendMpHandwriting(jsonArray: JSONArray): Flow<String> {
            val request = getRequest(HttpRequestMethod.POST,
                "/api/v1/inner-api/works/hand/writing")
                .setParams(jsonArray.toString())
            // This type token makes the request helper parse the response body as a String.
            val type = object : TypeToken<String>() {}.type
            // The request is sent only when the launched coroutine collects this flow.
            return flow<String> { emit(ApiRequestHelper.sendAsSuspend<String>(request, type)) }
                .catchXhNetTip("眉批发送失败")
        }
    }

}
