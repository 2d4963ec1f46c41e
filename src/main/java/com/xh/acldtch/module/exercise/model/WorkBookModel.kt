/*
 * Fetches two teacher statistics from the server, each keyed by the signed-in user's id. Both
 * methods read the id, format it into a REST path, build a POST call carrying the request object,
 * and return a Flow that sends the call only when collected. Errors from either flow pass through
 * catchXhNetTip with the same message.
 */
package com.xh.acldtch.module.exercise.model

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.http.req.WorkInfoStaticsRequest
import com.xh.acldtch.http.req.WorkQuestionStaticsRequest
import com.xh.acldtch.http.res.WorkInfoStaticsResponse
import com.xh.acldtch.http.res.WorkQuestionStaticsResponse
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.lang.reflect.Type

/**
 * 描述 : 作业统计请求模型
 */
class WorkBookModel : LibBaseRequestModel() {

    /**
     *  获取数据
     */
    fun getInfos(request: WorkInfoStaticsRequest): Flow<WorkInfoStaticsResponse> {
        val apiService = UserFactory.getInstance().userService
        // %d expects an integral id; for example, id 42 yields /api/v1/t/exams/teacher/42/info.
        val urlRest = String.format("/api/v1/t/exams/teacher/%d/info", apiService.userId)
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the reply can be
        // parsed into WorkInfoStaticsResponse.
        val type: Type = object : TypeToken<WorkInfoStaticsResponse?>() {}.type
        val call = getRequest(HttpRequestMethod.POST, urlRest).setParams(request)
        return flow<WorkInfoStaticsResponse> {
            // The call object is built eagerly above, so collecting this flow twice sends that
            // same call object again.
            emit(ApiRequestHelper.sendAsSuspend(call, type))
        }.catchXhNetTip("获取数据失败")
    }

    /**
     *  获取错题数据
     */
    fun getWrongQuestions(request: WorkQuestionStaticsRequest): Flow<WorkQuestionStaticsResponse> {
        val apiService = UserFactory.getInstance().userService
        // This must come before setParams, so that the body carries the same teacher id as the
        // path.
        request.teacherId = apiService.userId
        val urlRest = String.format("/api/v3/teacher/%d/wrongQuestions/question/statics", apiService.userId)
        val type: Type = object : TypeToken<WorkQuestionStaticsResponse?>() {}.type
        val call = getRequest(HttpRequestMethod.POST, urlRest).setParams(request)
        return flow<WorkQuestionStaticsResponse> {
            emit(ApiRequestHelper.sendAsSuspend(call, type))
        }.catchXhNetTip("获取数据失败")
    }

}
