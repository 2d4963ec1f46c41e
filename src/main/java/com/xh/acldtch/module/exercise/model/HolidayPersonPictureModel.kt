/*
 * Fetches and submits a teacher's corrections for a holiday work through two endpoints sharing one
 * path prefix. Each method builds its request when called but returns a cold Flow, so the network
 * call runs only when collected and errors pass through catchXhNetTip.
 */
package com.xh.acldtch.module.exercise.model

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.http.req.HolidayWorkSingleCorrectRequest
import com.xh.acldtch.http.res.WorkSingleCorrect
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object HolidayPersonPictureModel : LibBaseRequestModel() {

    fun getInfos(workId : String, studentId : Long) : Flow<WorkSingleCorrect> {
        // The %d slot takes the signed-in user's id, not studentId, which travels only as a query
        // parameter.
        val url = "/v1/t/works/%s/teacher/%d/holiday/multipleCorrectWork/display".format(
            workId,
            UserFactory.getInstance().userService.userId
        )
        val request = getRequest(HttpRequestMethod.GET, url)
            .addParams("studentId", studentId)

        // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can parse the
        // response body.
        val datas = object : TypeToken<WorkSingleCorrect>() {}.type
        return flow {
            emit(ApiRequestHelper.sendAsSuspend<WorkSingleCorrect>(request, datas))
        }.catchXhNetTip("获取数据失败")
    }

    fun submit(workId: String, datas: List<HolidayWorkSingleCorrectRequest>): Flow<String> {
        val url = "/v1/t/works/%s/teacher/%d/holiday/multipleCorrectWork/submit".format(
            workId,
            UserFactory.getInstance().userService.userId
        )

        // The whole correction list is set as the request's parameters.
        val request = getRequest(HttpRequestMethod.POST, url).setParams(datas)

        val type = object : TypeToken<String>() {}.type
        return flow {
            emit(ApiRequestHelper.sendAsSuspend<String>(request, type))
        }.catchXhNetTip("提交批改失败")
    }

}
