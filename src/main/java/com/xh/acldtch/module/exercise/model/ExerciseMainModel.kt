/*
 * Fetches exam packages for the current user's school and teacher as a cold Flow, built from a GET
 * request that combines user-service ids with caller parameters and sent only when collected.
 */
package com.xh.acldtch.module.exercise.model

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.module.exercise.bean.ExamPackagesDTO
import com.xh.acldtch.module.exercise.contract.ExerciseMainContract
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ExerciseMainModel: LibBaseRequestModel(), ExerciseMainContract.Model {
    override fun loadData(param: MutableMap<String, Any>): Flow<ExamPackagesDTO> {
        val userService = UserFactory.getInstance().userService
        // The school and user ids are read once, when loadData is called, not each time the flow
        // is collected.
        val request = getRequest(
            HttpRequestMethod.GET,
            "/api/v1/t/exams/packages/schools/${userService.schoolId}/teachers/${userService.userId}"
        ).addParams(param)
        // An anonymous TypeToken subclass keeps the generic type at runtime so the response can be
        // parsed as ExamPackagesDTO.
        val type: Type = object : TypeToken<ExamPackagesDTO>() {}.type
        return flow<ExamPackagesDTO> {
            emit(ApiRequestHelper.sendAsSuspend(request, type))
        }.catchXhNetTip("获取数据失败")
    }

}
