/*
 * Posts the chosen work ids and question ids as JSON to the candidates endpoint and turns the
 * reply into a list of WrongTiKuSimilarItem. A null or empty body counts as success with an empty
 * list. A body that parses to null, or that fails to parse, is reported as a failure with code 0.
 */
package com.xh.acldtch.module.wrongtikunew.model.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.wrongtikunew.bean.WrongTiKuSimilarItem
import com.pribelio.component.base.utils.LogUtils

/**
 * 错题集相似题目查询 Model
 * 负责调用获取候选题目接口
 */
class WrongTiKuSimilarModel {

    fun getCandidates(workIds:List<String>, questionIds:List<String>,keyword: String?, callback: RequestCallback<List<WrongTiKuSimilarItem>>) {
        // The body has the keys "ids" and "qids". For example, workIds ["w1"] and an empty
        // questionIds give a JSON object in which "ids" is ["w1"] and "qids" is [].
        val param = HashMap<String, Any>()
        param["ids"] = workIds
        param["qids"] = questionIds
        val params =Gson().toJson(param)

        HTTPRequest.of("/api/v1/pub/work/candidates/query",
            HTTPRequest.RequestMethod.POST
        )
            .setParams(params)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    if (result.isNullOrEmpty()) {
                        callback.callbackSuccess(ArrayList())
                        return
                    }
                    try {
                        // The TypeToken keeps the generic element type, so Gson builds
                        // WrongTiKuSimilarItem objects instead of plain maps.
                        val listType = object : TypeToken<List<WrongTiKuSimilarItem>>() {}.type
                        val list = Gson().fromJson<List<WrongTiKuSimilarItem>>(result, listType)
                        // Gson returns null when the body is the JSON literal null, and that case
                        // goes to the failure branch.
                        if (list != null) {
                            callback.callbackSuccess(list)
                        } else {
                            callback.callbackFail(0, "", "", "返回数据为空")
                        }
                    } catch (e: Exception) {
                        LogUtils.e("WrongTiKuSimilarModel", "parse error: ${e.message}")
                        callback.callbackFail(0, "", "", "数据解析失败: ${e.message}")
                    }
                }

                // Passes the server code and both messages through unchanged, and adds a fixed
                // description.
                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    callback.callbackFail(code, msg, httpMsg, "获取候选题目失败")
                }
            })
    }
}
