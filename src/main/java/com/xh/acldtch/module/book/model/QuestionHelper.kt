/*
 * Fetches questions by ID through CommonModel, either with a caller-supplied callback or as a cold
 * Flow. The Flow path wraps the callback request in a suspending call. A success becomes one
 * emitted list, and a failure becomes a thrown XhNetException.
 */
package com.xh.acldtch.module.book.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.pribelio.http.exception.RequestFailBean
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object QuestionHelper {

    fun getQuestionList(questionIds: List<String>, callback: RequestCallback<List<QuestionBean>>) {
        CommonModel.getQuestionById(questionIds, callback)
    }

    /**
     * Each collect sends a new request and emits exactly one list on success; on failure the
     * collector gets XhNetException instead.
     */
    fun getQuestionListAsFlow(questionIds: List<String>): Flow<List<QuestionBean>> =
        flow { emit(getQuestionListSus(questionIds)) }

    // 将回调式请求包装为挂起函数
    private suspend fun getQuestionListSus(questionIds: List<String>): List<QuestionBean> =
        suspendCancellableCoroutine {
            CommonModel.getQuestionById(questionIds, object : RequestCallback<List<QuestionBean>>(){
                override fun onSuccess(t: List<QuestionBean>?) {
                    // A null payload becomes an empty list; runCatching discards any exception
                    // that resume throws, so it never reaches the caller of onSuccess.
                    runCatching { it.resume(t ?: emptyList()) }
                }

                // All four failure fields go into RequestFailBean, so flow collectors can read
                // them from the thrown exception.
                override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) =
                    it.resumeWithException(XhNetException(RequestFailBean(code, msg, httpMsg, tip)))

            })
        }
}
