/*
 * Fetches one homework item by its id with a single GET request, then hands the parsed object, or
 * the failure details with a fixed message, to the given callback.
 */
package com.xh.acldtch.module.homework.model.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.homework.model.ILookSearchQuestionModel

/**
 * 应用于查看搜索题目
 */
class LookSearchQuestionModel : ILookSearchQuestionModel {

    override fun getSingleWork(workId: String, requestCallback: RequestCallback<HomeWorkListBean>) {
        val apiPath = "/api/v3/work/%s/get"
        // The id fills the %s slot as-is, so an id of 42 gives /api/v3/work/42/get.
        val formatUrl = String.format(apiPath, workId)
        HTTPRequest.of(formatUrl, HTTPRequest.RequestMethod.GET).sendRequest(object : HTTPRequest.ICallback {
            override fun onSuccess(response: String?) {
                // The anonymous TypeToken subclass holds the full target type, and Gson uses it to
                // build the single item from the response text.
                val homeWorkListBean: HomeWorkListBean = Gson().fromJson(response, object : TypeToken<HomeWorkListBean>() {}.type) //单个HomeWorkListBean

                requestCallback.callbackSuccess(homeWorkListBean)
            }

            override fun onFailed(status: Int, msg: String?, cause: String?) {
                requestCallback.callbackFail(status, msg, cause, "请求单份作业列表失败")
            }
        })
    }
}
