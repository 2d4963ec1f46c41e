/*
 * Fetches amended questions for a list of question ids, either from the server or from a JSON
 * string. In both cases it records each old-to-new question relation through DBUtils before
 * returning the list unchanged. makeQuestionAmend is the shared step: it turns each
 * UpdatedQuestionBean into an OldNewQuestionRealationBean, falls back to the caller's workId when
 * the bean has none, and marks each relation for a dialog. updateReplaceQuestionAmend reuses that
 * step to record a single manual replacement.
 */
package com.xh.acldtch.module.work.model.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.GetUpdatedQuestionBean
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.work.model.IBadQuestionAmendModel
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl

/**
 * 请求修正题目接口
 *
 */
class BadQuestionAmendModel : LibBaseRequestModel(), IBadQuestionAmendModel {

    override fun getUpdatedQuestions(
        questionIds: List<String>,
        callback: RequestCallback<List<UpdatedQuestionBean>?>) {
        // Delegates with a null workId, so a returned bean without its own workId is stored with a
        // null work id.
        getUpdatedQuestions(null, questionIds, callback)
    }

    override fun getUpdatedQuestions(
        workId: String?, questionIds: List<String>,
        callback: RequestCallback<List<UpdatedQuestionBean>?>) {
        // The user id from getUserIdWithError is placed into the request path.
        val url = String.format(
            "/api/v4/pub/t/%s/topic/correct",
            getUserIdWithError())
        getRequest(HttpRequestMethod.POST, url)
            .setParams(GetUpdatedQuestionBean(questionIds, workId))
            .call(object : HttpCallbackImpl<List<UpdatedQuestionBean>?>() {
                override fun onSuccess(data: List<UpdatedQuestionBean>?) {
                    // Relations are saved before the callback fires, so the callback sees the
                    // database already updated. A null response still reaches DBUtils, as a null
                    // relation list.
                    val list = makeQuestionAmend(workId, questionIds, data)
                    callback.callbackSuccess(list)
                }

                override fun onFailure(serverCode: Int, code: String?, msg: String?) {
                    // On failure nothing is saved; the server code, message and code are passed on
                    // with a fixed description.
                    callback.callbackFail(
                        serverCode, msg, code,
                        "请求更新题目接口失败"
                    )
                }
            })
    }

    override fun parseQuestionAmend(
        workId: String?,
        questionIds: List<String>,
        strJson: String?
    ) : List<UpdatedQuestionBean>?{
        // Parses the same list shape the server returns, so cached JSON goes through the same
        // saving step as a network result.
        val list: List<UpdatedQuestionBean>? = GlJsonUtil.getJsonToModel(strJson,
            object : TypeToken<List<UpdatedQuestionBean>?>() {})
        return makeQuestionAmend(workId, questionIds, list)
    }

    private fun makeQuestionAmend(
        workId: String?, questionIds: List<String>,
        list: List<UpdatedQuestionBean>?
    ): List<UpdatedQuestionBean>? {
        val mutableList = list?.map {
            OldNewQuestionRealationBean().apply {
                oldQuestionId = it.questionId
                newQuestionId = it.newQuestionId
                latestOldQuestionId = it.latestOldQuestionId
                // Example: with call workId "w1", a bean with an empty workId is stored under
                // "w1", while a bean carrying "w2" keeps "w2".
                this.workId = if (it.workId.isNullOrEmpty())
                    workId
                else
                    it.workId
                // Every relation built here gets showDialog set to 1, including those from
                // replacements.
                showDialog = 1
            }
        }
        // The full questionIds list is passed on with the relations, not just the ids that came
        // back.
        DBUtils.saveOldNewQuestionBeans(workId, questionIds, mutableList)
        // Returns the input list, not the relations built from it.
        return list
    }

    /**
     * 题目替换后同样更新题目修正关系
     */
    fun updateReplaceQuestionAmend(
        workId: String, oldQuestionId: String,
        newQuestionId: String
    ) {
        // Wraps the single replacement as a one-element UpdatedQuestionBean list with a one-id
        // list, so it is saved through the same path as server results.
        makeQuestionAmend(workId, mutableListOf(oldQuestionId),
            mutableListOf(UpdatedQuestionBean(oldQuestionId, newQuestionId,
                newQuestionId, workId)))
    }

}
