/*
 * Merges a lookup of already-used question ids with a fetch of question details. When the used-id
 * set arrives, it loads questionIds and flags each question whose questionId is in that set before
 * passing the list on. If the used-id lookup fails, it loads ids instead and passes the result on
 * without flagging.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel

internal class QuestionByIdsCallback(
        private val questionIds: List<String>,
        private val callback: RequestCallback<List<QuestionBean>>,
        private val ids: List<String>,
) : RequestCallback<Set<String>>() {
    override fun onSuccess(t: Set<String>?) {//已经被使用过了得id集合
        super.onSuccess(t)
        val usedIds = t
        // The set is held in usedIds so the inner callback can check against it after the second
        // request returns.
        CommonModel.getQuestionById(questionIds, object : RequestCallback<List<QuestionBean>>() {
            override fun onSuccess(t: List<QuestionBean>?) {
                super.onSuccess(t)
                // A null set leaves every question unflagged.
                t?.takeIf { it.isNotEmpty() }?.forEach { bean ->
                    if (true == usedIds?.contains(bean.questionId))
                        bean.setUsed(true)
                }
                callback.callbackSuccess(t?.toMutableList())
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                super.onFail(code, msg, httpMsg, tip)
                callback.callbackFail(code, msg, httpMsg, tip)
            }
        })
    }

    override fun onFail(messages: Array<out String>) {
        super.onFail(*messages)
        // The fallback sends the outer callback straight to CommonModel, so no question gets
        // flagged.
        CommonModel.getQuestionById(ids, callback)
    }
}
