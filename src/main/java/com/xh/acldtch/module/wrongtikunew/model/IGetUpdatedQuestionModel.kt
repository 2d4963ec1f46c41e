/*
 * Sends a list of question ids as a JSON POST body and passes the list of updated questions from
 * the reply to a RequestCallback. Failures are forwarded through the same callback.
 */
package com.xh.acldtch.module.wrongtikunew.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.CommonRequestListBean
import com.xh.acldlib.bean.GetUpdatedQuestionBean
import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback

class IGetUpdatedQuestionModel {
    fun getUpdatedQuestions(
        questionIds: List<String>,
        callback: RequestCallback<List<UpdatedQuestionBean>>
    ) {
        HTTPRequest.of("/api/v3/topic/correct", HTTPRequest.RequestMethod.POST)
            .setParams(Gson().toJson(GetUpdatedQuestionBean(questionIds)))
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    // An anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson knows that the entries in data are UpdatedQuestionBean.
                    val type =

                        object : TypeToken<CommonRequestListBean<UpdatedQuestionBean>>() {}.type
                    val bean: CommonRequestListBean<UpdatedQuestionBean> =
                        Gson().fromJson(result, type)
                    // Only the envelope's data list reaches the caller, and every other field of
                    // CommonRequestListBean is dropped here.
                    callback.callbackSuccess(bean.data)
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    // Code and both messages are passed through unchanged, with a fixed
                    // description string added as the fourth argument.
                    callback.callbackFail(code, msg, httpMsg, "请求更新题目接口失败")
                }
            })
    }
}
