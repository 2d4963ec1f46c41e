/*
 * Wraps the scan-work (answer sheet) endpoints for listing, single delete, batch delete and batch
 * pin/unpin, and reports every outcome through RequestCallback. The methods use two HTTP stacks.
 * The getRequest/HttpCallbackImpl path from LibBaseRequestModel delivers typed beans. HTTPRequest
 * with ICallback delivers raw strings, which this class parses itself where a bean is needed. Each
 * failure is forwarded to callbackFail with a fixed fallback message, except in batchTopSheets,
 * which passes null.
 */
package com.xh.acldtch.module.answersheet.model.impl

import android.text.TextUtils
import com.google.gson.Gson
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.ScanWorkRequest
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.model.IAnswerSheetModel
import com.xh.acldtch.utils.TimeUtil
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.LogManager
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import org.json.JSONObject

class AnswerSheetModel : LibBaseRequestModel(), IAnswerSheetModel {

    /**
     * Paged variant of the listing query. It sends the same filters as the shorter overload plus
     * topLastTime and pageNo as GET parameters, and the base request layer parses the reply into
     * SheetModulBean.
     */
    override fun getAnswerSheetData(teacherId: Long, size: Int, lastTime: Long, type: Int, subject: Int, lastTopTime: Long, pageNo: Int, callback: RequestCallback<SheetModulBean>) {
        // The teacher segment of the path comes from XhTchApplication.getXHUserId(), not from the
        // teacherId argument; the shorter overload and its JSON parameters do the same.
        val api = String.format("/v1/t/scanWorks/teachers/%s/", XhTchApplication.getXHUserId())
        getRequest(HttpRequestMethod.GET, api)
            .addParams("size", size)
            .addParams("lastTime", lastTime)
            .addParams("type", type)
            .addParams("subjects", subject)
            .addParams("topLastTime", lastTopTime)
            .addParams("pageNo", pageNo)
            .call(object : HttpCallbackImpl<SheetModulBean>() {
                override fun onSuccess(t: SheetModulBean?) {
                    callback.callbackSuccess(t)
                }

                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    callback.callbackFail(code, msg, httpMsg, "获取答题卡模板失败")
                }
            })
    }

    /**
     * Listing query on the older HTTPRequest stack. Its parameters are serialized to a JSON string
     * before sending, and the reply arrives as text.
     */
    override fun getAnswerSheetData(teacherId: Long, size: Int, lastTime: Long, type: Int, subject: Int, callback: RequestCallback<SheetModulBean>) {
        val json = JSONObject()
        json.put("size", size)// 页面大小
        json.put("lastTime", lastTime)// 上次请求最后一个时间
        json.put("type", type)
        json.put("subjects", subject)
        val api = String.format("/v1/t/scanWorks/teachers/%s/", XhTchApplication.getXHUserId())
        HTTPRequest.of(api, HTTPRequest.RequestMethod.GET).setParams(json.toString()).sendRequest(object : HTTPRequest.ICallback{
            override fun onSuccess(result: String?) {
                // A null or empty body is reported as a success with a null bean, so callers must
                // handle null. Any other body is parsed with a new Gson instance.
                if (!TextUtils.isEmpty(result)) {
                    val bean:SheetModulBean = Gson().fromJson(result,SheetModulBean::class.java)
                    callback.callbackSuccess(bean)
                } else {
                    callback.callbackSuccess(null)
                }
            }

            override fun onFailed(errorCode: Int, error: String?, errorMsg: String?) {
                callback.callbackFail(errorCode, error, errorMsg, "获取答题卡模板失败")
            }
        })
    }

    /**
     * The sheet id goes both into the path and into the JSON body, alongside teacherId, and the
     * raw response string is passed straight to the callback.
     */
    override fun deleteAnswerSheet(sheetId: String, teacherId: Long, callback: RequestCallback<String>) {
        val json = JSONObject()
        json.put("teacherId", teacherId)
        json.put("id", sheetId)
        val api = String.format("/v1/t/scanWorks/%s/", sheetId)
        HTTPRequest.of(api, HTTPRequest.RequestMethod.DELETE).setParams(json.toString()).sendRequest(object : HTTPRequest.ICallback{
            override fun onSuccess(result: String?) {
                callback.callbackSuccess(result)
            }

            override fun onFailed(errorCode: Int, error: String?, errorMsg: String?) {
                callback.callbackFail(errorCode, error, errorMsg, "删除答题卡模板失败")
            }
        })
    }

    /**
     * The batch delete is logged before the request is sent. The log tag appends the current date
     * in yyyy年MM月dd日 form, so all deletions made on the same day share one tag.
     */
    override fun batchDeleteSheets(sheetIds: Set<String>, callback: RequestCallback<String>) {
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        val tag = "布置答题卡" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日")
        LogManager.getInstance().write(tag, "删除答题卡------"+ GsonHelper.toJsonExt(sheetIds))

        // This request uses the /api/v1/pub prefix rather than /v1/t. Both ids and teacherId are
        // sent as request parameters, with teacherId read from the application instead of from the
        // caller.
        getRequest(HttpRequestMethod.DELETE, "/api/v1/pub/t/scanWorks")
            .addParams("ids", sheetIds)
            .addParams("teacherId", teacherId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(t: String?) {
                    callback.callbackSuccess(t)
                }

                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    callback.callbackFail(code, httpMsg, msg, "批量删除答题卡模版失败")
                }
            })
    }

    /**
     * toTop is set on the body after it is constructed, so one endpoint handles pinning and
     * unpinning for the whole id set.
     */
    override fun batchTopSheets(sheetIds: Set<String>, toTop: Boolean, callback: RequestCallback<String>) {
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        val requestBody = ScanWorkRequest(sheetIds, teacherId)
        requestBody.toTop = toTop

        getRequest(HttpRequestMethod.PUT, "/api/v1/pub/t/scanWorks/top")
            .setParams(
                requestBody
            )
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(t: String?) {
                    callback.callbackSuccess(t)
                }

                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    // Unlike the other methods, this one passes no fallback failure message.
                    callback.callbackFail(code, httpMsg, msg, null)
                }
            })
    }
}
