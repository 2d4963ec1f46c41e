/*
 * Fetches one student work's correction record with an HTTP GET and passes the parsed
 * CorrectionDetailBean or the failure details on to the caller's RequestCallback.
 */
package com.xh.acldtch.module.lookcorrection.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.lookcorrection.bean.CorrectionDetailBean
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl

class CorrectDetailModel : LibBaseRequestModel() {

    /**
     * 获取 订正记录数据
     */
    fun getCorrectDetail(stuWorkId: String, callback : RequestCallback<CorrectionDetailBean>) {
        // The student work id goes into the request twice: it is formatted into the URL path and
        // also added as the "studentWorkId" parameter.
        getRequest(HttpRequestMethod.GET, String.format("/api/v1/inner-api/s/studentWork/%s/info/emend", stuWorkId))
            .setExchangeToMainThread(true)
            .addParams("studentWorkId", stuWorkId)
            .call( object :HttpCallbackImpl<CorrectionDetailBean>(){
            override fun onSuccess(s: CorrectionDetailBean) {
                LogUtils.i("订正记录页${s}")
                callback.callbackSuccess(s)
            }

            override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                LogUtils.e("订正记录页 code = ${code}，msg = ${msg}")
                // The fixed Chinese tip is passed as the last argument, and
                // CorrectionDetailPresenter shows it in preference to msg.
                callback.callbackFail(code, msg, httpMsg, "获取学生订正记录数据失败")
            }
        })
    }

}
