/*
 * Fetches exam report statistics for one work over HTTP, using the workId given at construction.
 * Both requests first reject a null or blank workId through callbackFail, then format the workId
 * into the request path. They add the workId plus the teacher and school ids from the application
 * as parameters and send a GET request. Each request logs its result and forwards it to the
 * caller's RequestCallback. The class group response goes to WorkStatisticsDataUtil for
 * conversion, while the overall or school response is parsed straight into WorkExamReportBean.
 */
package com.xh.acldtch.module.work.model.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.bean.GroupWorkStatistic
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.bean.WorkExamReportBean
import com.xh.acldtch.module.work.common.ExamReportType
import com.xh.acldtch.module.work.model.IWorkExamReportModel
import com.xh.acldtch.module.work.utils.WorkStatisticsDataUtil
import com.xh.xhcore.common.http.strategy.LogUtils
import java.util.Locale

/**
 * Log tag shared by the success and failure logs of both requests.
 */
private const val TAG  = "WorkExamReportModel"

/**
 * workId may be null, so each request checks it before building a URL.
 */
class WorkExamReportModel(private val workId: String?) : IWorkExamReportModel {

    override fun getExamReportOfClassData(
        groupId: Long,
        groupType: Int,
        callback: RequestCallback<GroupWorkStatistic>,
    ) {
        // The failure is reported synchronously, and no network call is made.
        if (workId.isNullOrBlank()) {
            callback.callbackFail("作业Id不能为空！")
            return
        }
        val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        // The %s is filled with the workId; for example, "w1" gives
        // "/api/v4/pub/t/exams/w1/statical/group".
        val url = String.format(Locale.CHINA, "/api/v4/pub/t/exams/%s/statical/group", workId)
        // groupId is sent to pick the class group, while groupType is not sent and is only used
        // when building the result.
        HTTPRequest.of(url, HTTPRequest.RequestMethod.GET)
            .putParams("workId", workId)
            .putParams("groupId", groupId)
            .putParams("schoolId", schoolId)
            .putParams("teacherId",teacherId)
            .sendRequest(object :HTTPRequest.ICallback{
                override fun onSuccess(result: String?) {
                    LogUtils.i(TAG,"获取班级成绩单数据成功，${"str=>$result"}")
                    // The raw response string is converted together with workId, groupId and
                    // groupType, and the outcome is passed straight to the caller.
                    val statisticsData = WorkStatisticsDataUtil.makeStatisticsData(workId, groupId, groupType, result)
                    callback.callbackSuccess(statisticsData)
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    val errorStr = "获取班级成绩单数据失败！！" + "code=" + code + ",msg=" + msg + ",httpMsg=" + httpMsg
                    LogUtils.e(TAG,errorStr)
                    // Forwards the code, msg and httpMsg unchanged, plus a fixed description.
                    callback.callbackFail(code, msg, httpMsg, "获取班级成绩单数据失败")
                }
            })
    }

    override fun getExamReportData(
        examReportType: ExamReportType,
        callback: RequestCallback<WorkExamReportBean>,
    ) {
        if (workId.isNullOrBlank()) {
            callback.callbackFail("作业Id不能为空！")
            return
        }
        // Both vals are assigned exactly once, in one of the two branches below.
        val examReportTypeStr: String
        val url: String
        // 请求不同类型成绩单的地址
        if (examReportType == ExamReportType.EXAM_REPORT_TOTAL) {
            examReportTypeStr = "总成绩单"
            url = "/api/v4/pub/t/exams/%s/statical/overall"
        } else {
            examReportTypeStr = "校成绩单"
            url = "/api/v4/pub/t/exams/%s/statical/school"
        }
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
        // Fills the %s in whichever path was chosen with the workId.
        val requestUrl = String.format(Locale.CHINA, url, workId)
        HTTPRequest.of(requestUrl, HTTPRequest.RequestMethod.GET)
            .putParams("workId", workId)
            .putParams("teacherId", teacherId)
            .putParams("schoolId", schoolId)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    LogUtils.i(TAG,"请求${examReportTypeStr}数据成功：${"str==> $result"}")
                    // The parsed model is nullable, and it is handed to callbackSuccess as it is.
                    val model: WorkExamReportBean? = GlJsonUtil.getJsonToModel(result, object :
                        TypeToken<WorkExamReportBean?>() {})
                    callback.callbackSuccess(model)
                }

                override fun onFailed(
                    code: Int,
                    msg: String?,
                    httpMsg: String?,
                ) {
                    // The report label picked above appears in both the log and the failure
                    // message.
                    val errorStr = "请求${examReportTypeStr}数据异常：code：$code，msg：$msg，httpMsg：$httpMsg"
                    LogUtils.e(TAG,errorStr)
                    callback.callbackFail(code, msg, httpMsg, "请求${examReportTypeStr}数据异常")
                }
            })
    }


}
