/*
 * Replaces the inherited incremental update: it asks the server only for works changed since the
 * update time stored in the local database, then passes the parsed list to the caller's callback.
 * All other list operations come from the parent work-list model.
 */
package com.xh.acldtch.module.homework.model.impl

import com.google.gson.Gson
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.homework.bean.HomeWorkListResponse
import com.xh.acldtch.module.homework.model.IBaseSearchModel
import com.xh.acldtch.module.work.widget.DBUtils

/**
 * 作业模块基础搜索界面共有的搜索逻辑
 */
open class BaseSearchModel : WorkListModel(), IBaseSearchModel {
    override fun onUpdate(callback: RequestCallback<List<HomeWorkListBean>?>) {
        val serverTime = DBUtils.queryWorkListUpdateTime()
        // A time of zero or less gives nothing to compare against, so the method returns at once
        // and the callback gets neither success nor failure.
        if (serverTime <= 0) {
            return
        }
        HTTPRequest.of("/v2/t/works/increment/", HTTPRequest.RequestMethod.GET)
            .putParams("teacherId", XhTchApplication.getXhApplication().userIdLong)
            .putParams("updateTime", serverTime)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(response: String?) {
                    // A null or empty response parses to null, so a null list is reported as
                    // success rather than as a failure.
                    val list = Gson().fromJson(response, HomeWorkListResponse::class.java)?.list
                    callback.callbackSuccess(list)
                }

                override fun onFailed(status: Int, msg: String?, cause: String?) {
                    callback.callbackFail(status, msg, cause, "获取更新失败")
                }
            })
    }
}
