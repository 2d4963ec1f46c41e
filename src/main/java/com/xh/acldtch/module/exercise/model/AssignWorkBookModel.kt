/*
 * Builds the two requests used when assigning a workbook paper: one fetches the teacher's groups
 * for an answer sheet, and one posts the assignment itself. Both methods read the current user
 * (and school) from the application singleton, build the URL, then wrap a suspend send in a cold
 * Flow, so nothing is sent until the flow is collected. Errors in each flow go through
 * catchXhNetTip with its own message.
 */
package com.xh.acldtch.module.exercise.model

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.bean.response.RpGroupStudent
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.exercise.bean.AssignClassBean
import com.xh.acldtch.module.exercise.bean.AssignWorkRequestBean
import com.xh.acldtch.module.exercise.bean.WorkBookClassBean
import com.xh.acldtch.module.exercise.bean.convertToAssignClassForRpGroup
import com.xh.acldtch.utils.TimeUtil
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.log.LogManager
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class AssignWorkBookModel : LibBaseRequestModel() {
    /**
     * 作业本试卷下批量布置列表（获取班级）
     */
    fun getAssignClass(answerSheetId: String): Flow<AssignClassBean?> {
        // The logged-in user's id fills the first path segment and answerSheetId fills the groups
        // segment.
        val url =
            String.format("/api/v4/pub/t/users/%s/groups/%s", XhTchApplication.getXhApplication().userIdLong, answerSheetId)
        val request = getRequest(HttpRequestMethod.GET, url)
        // An anonymous TypeToken keeps the List element type, so the response parses to
        // RpGroupStudent items rather than raw maps.
        val type = object : TypeToken<List<RpGroupStudent>>() {}.type
        return flow {
            emit(ApiRequestHelper.sendAsSuspend<List<RpGroupStudent>>(request, type))
        }
            .catchXhNetTip("获取布置班级数据失败")
            .map {
                // Each emitted group list is converted into one AssignClassBean; the return type
                // allows null.
                it.convertToAssignClassForRpGroup()
            }
    }

    /**
     * 作业本试卷布置
     */
    fun onAssignWorkBookWork(
        examId: String,
        answerSheetId: String,
        subjectId: Int,
        checkedClassList: List<WorkBookClassBean>
    ): Flow<String> {
        val userId = XhTchApplication.getXhApplication().userIdLong
        val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
        // workVersion is set through apply before serialization at the next step, so it appears in
        // the JSON body.
        val params = AssignWorkRequestBean(examId, answerSheetId, schoolId, userId, subjectId, checkedClassList).apply {
            workVersion = WorkVersionUtil.arrangeVersion
        }
        val json = GlJsonUtil.getModelToJson(params)
        // The exact request JSON is written to the log under a title stamped with today's date.
        LogManager.instance.write(
            "布置作业本试卷作业" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日"),
            "布置作业本试卷作业参数：\r\n$json"
        )
        val url =
            String.format("/api/v1/t/exams/%s/schools/%s/assign", examId, schoolId)
        // The same JSON that was logged becomes the POST body.
        val request = getRequest(HttpRequestMethod.POST, url)
            .setParams(json)
        // The response body is parsed as a plain String and emitted unchanged.
        val type = object : TypeToken<String>() {}.type
        return flow {
            emit(ApiRequestHelper.sendAsSuspend<String>(request, type))
        }
            .catchXhNetTip("布置作业失败")
    }
}
