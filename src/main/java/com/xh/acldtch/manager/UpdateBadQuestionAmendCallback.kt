/*
 * Turns the list of updated questions into a map from old questionId to newQuestionId.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.http.RequestCallback

internal class UpdateBadQuestionAmendCallback(private val callback: RequestCallback<Map<String, String>>) : RequestCallback<List<UpdatedQuestionBean>?>() {
    override fun onSuccess(t: List<UpdatedQuestionBean>?) {
        val map = mutableMapOf<String, String>()
        // A null id becomes an empty string, and a repeated questionId keeps only its last
        // newQuestionId.
        t?.forEach { map.put(it.questionId.orEmpty(), it.newQuestionId.orEmpty()) }
        callback.callbackSuccess(map)
    }

    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
        // A failure is reported through callbackSuccess with null, so the caller never receives
        // callbackFail.
        callback.callbackSuccess(null)
    }
}
