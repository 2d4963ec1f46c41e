/*
 * Fetches a work's per-student statistics and per-question answer statistics from the server,
 * caching each raw JSON reply locally by work, class and data type. The student statistics use
 * data type 1 and the question statistics use type 2. Only the student statistics path reads that
 * cache back when the device is offline. Question results pass through asyncQuestionNumbers and
 * then sortTopicByNumber on a background task, which renumber, star-mark and sort the questions
 * before the callback gets them. Callbacks may therefore fire off the calling thread.
 */
package com.xh.acldtch.module.work.model.impl

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.bean.AnswerStatusResponse
import com.xh.acldtch.module.work.bean.WorkDetailInfoBean
import com.xh.acldtch.module.work.bean.WorkDetailInfoStatisticsBean
import com.xh.acldtch.module.work.model.IWorkStatisticsDetailModel
import com.xh.acldtch.module.work.widget.DBUtils
import com.pribelio.component.base.utils.LogUtils

class WorkStatisticsDetailModel : IWorkStatisticsDetailModel {
    override fun getWorkInfoStatistics(workId: String?, classId: Long, callback: RequestCallback<WorkDetailInfoStatisticsBean>) {
        if (workId == null) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        // When offline, the failure message is reported first. The cached type-1 JSON is then
        // parsed on a background task, so the same callback may later also receive success with
        // the cached bean.
        if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
            callback.callbackFail("网络未连接,加载离线数据")
            Task.getInstance().executor {
                val dbGame = DBUtils.queryWorkDetailInfo(workId, classId, 1)
                // If no row is cached, dbGame is null and null JSON is passed on. That is expected
                // to yield a null bean and the second failure message.
                val bean = GlJsonUtil.getJsonToModel(dbGame?.jsonContent, object : TypeToken<WorkDetailInfoStatisticsBean?>() {}) as WorkDetailInfoStatisticsBean?
                if (bean != null) {
                    callback.callbackSuccess(bean)
                } else {
                    callback.callbackFail("网络未连接,加载离线数据失败")
                }
            }

        } else {
            // The user id goes into the path while workId appears both in the path and as a query
            // parameter.
            val api = String.format("/api/v4/pub/t/%s/scan/work/info/statistics/%s", XhTchApplication.getXhApplication().userIdLong, workId)
            HTTPRequest.of(api, HTTPRequest.RequestMethod.GET)
                    .putParams("workId", workId)
                    .putParams("classId", classId)
                    .sendRequest(object : HTTPRequest.ICallback {
                        override fun onSuccess(content: String?) {
                            // The raw content is cached even if parsing yields null, and success
                            // is delivered with the possibly null bean.
                            val bean = GlJsonUtil.getJsonToModel(content, object : TypeToken<WorkDetailInfoStatisticsBean?>() {}) as WorkDetailInfoStatisticsBean?
                            asyncSaveWorkInfoDatasToDb(workId, classId, content, 1)
                            callback.callbackSuccess(bean)
                        }

                        override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                            LogUtils.e(WorkStatisticsDetailModel::class.java, "获取作业详情学生生成绩列表，code=$code，msg=$msg，httpMsg=$httpMsg")
                            callback.callbackFail(code, msg, httpMsg, "获取作业详情学生生成绩列表")
                        }
                    })
        }
    }

    override fun getWorkQuestionStatistics(errorRateType: Int?, workId: String?, classId: Long, callback: RequestCallback<AnswerStatusResponse>) {
        if (workId == null) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        // Unlike the student statistics, this has no offline fallback to the type-2 cache.
        if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
            callback.callbackFail("网络未连接")
        } else {
            //新旧错误率算法
            val api = if (null != errorRateType &&errorRateType==1){
                 "/api/v3/t/scan/work/info/%s/question/state/count/errorRate"
            }else{
                 "/api/v3/t/scan/work/info/%s/question/state/count/errorRate/old"
            }
            // The chosen template has a single %s, which workId fills.
            val apiUrl = String.format(api, workId)
            HTTPRequest.of(apiUrl, HTTPRequest.RequestMethod.GET)
                    .putParams("workId", workId)
                    .putParams("classId", classId)
                    .sendRequest(object : HTTPRequest.ICallback {
                        override fun onSuccess(content: String?) {
                            val response = GlJsonUtil.getJsonToModel(content, object : TypeToken<AnswerStatusResponse?>() {}) as AnswerStatusResponse?
                            asyncSaveWorkInfoDatasToDb(workId, classId, content, 2)
                            asyncQuestionNumbers(errorRateType,workId, response, callback)
                        }

                        override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                            LogUtils.e(WorkStatisticsDetailModel::class.java, "获取作业答题情况列表，code=$code，msg=$msg，httpMsg=$httpMsg")
                            callback.callbackFail(code, msg, httpMsg, "获取作业答题情况列表")
                        }
                    })
        }
    }

    /**
     * A null response skips the background task and is delivered as success immediately.
     */
    private fun asyncQuestionNumbers(errorRateType: Int?, workId: String, response: AnswerStatusResponse?, callback: RequestCallback<AnswerStatusResponse>) {
        if (response == null) {
            callback.callbackSuccess(response)
            return
        }
        Task.getInstance().executor {
            sortTopicByNumber(errorRateType,workId, response, callback)
        }
    }

    /**
     * Runs on a background task because DBUtils.isStar is queried once per question. For example,
     * a question with topicNo 0 leaves with topicNo 1 and a star flag from the local database. The
     * list is then reordered by the question type's own natural ordering.
     */
    private fun sortTopicByNumber(errorRateType:Int?,workId: String, response: AnswerStatusResponse?, callback: RequestCallback<AnswerStatusResponse>) {
        val questions = response?.questions
        if (questions != null) {
            for (question in questions) {
                question.topicNo += 1
                question.star = DBUtils.isStar(workId, question.questionId)
            }
        }

        // Sorting happens after renumbering, so any ordering that depends on topicNo sees the
        // incremented values.
        response?.questions?.sort()
        callback.callbackSuccess(response)
    }

    /**
     * 异步保存数据到数据库
     */
    private fun asyncSaveWorkInfoDatasToDb(workId: String?, classId: Long, jsonContent: String?, dataType: Int) {
        // An empty or null id is not cached, so the later workId ?: "" fallback is never reached
        // with a null.
        if (TextUtils.isEmpty(workId)) return
        Task.getInstance().executor {
            val infoBeans = ArrayList<WorkDetailInfoBean>()
            val infoBean = WorkDetailInfoBean()
            infoBean.workId = workId ?: ""
            infoBean.classId = classId
            infoBean.dataType = dataType
            infoBean.jsonContent = jsonContent
            infoBeans.add(infoBean)
            // Deleting before saving keeps at most the newest row per workId, classId and
            // dataType. Reversing the two steps would remove the row just saved.
            DBUtils.deleteWorkDetailInfos(workId, classId, dataType) //删除旧的数据
            DBUtils.saveWorkDetailInfos(infoBeans) //保存信息
        }
    }
}
