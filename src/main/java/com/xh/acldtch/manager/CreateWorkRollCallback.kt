/*
 * Handles the server reply to a work-roll creation request. On success it logs the raw body,
 * parses it into a WorkRollIdParseBean, and builds a WorkRollDetail. That detail mixes the
 * server's id and time with the request, author and content data passed to the constructor. It is
 * wrapped with strAllDoIds in a WorkRollTempBean and handed to callback. On a failed body or a
 * failed request it logs the problem and reports failure to callback instead.
 */
package com.xh.acldtch.manager

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.minefragment.bean.QuestionRollReqBean
import com.xh.acldtch.module.minefragment.bean.WorkRollIdParseBean
import com.xh.acldtch.module.questionlibfragment.bean.WorkRollTempBean
import com.xh.acldtch.module.questionlibfragment.model.impl.WorkQuestionRollModel
import com.xh.acldtch.module.workroll.enums.WorkRollType
import com.pribelio.component.base.log.LogManager

/**
 * Every constructor value is captured when the request is sent and is only read later, when the
 * reply arrives.
 */
internal class CreateWorkRollCallback(
        private val rollReqBean: QuestionRollReqBean,
        private val userId: Long,
        private val rollName: String,
        private val contentBean: WorkRollContentBean,
        private val strAllDoIds: String,
        private val callback: RequestCallback<WorkRollTempBean>,
) : HTTPRequest.ICallback {
    override fun onSuccess(result: String?) {
        LogManager.getInstance().write(WorkRollPackageManager.createRollLogFileName, "创建作业卷接口调用成功，返回内容==>$result")
        // A null or empty body, or a parse failure, gives null here and goes to the failure branch.
        val parseBean = GlJsonUtil.getJsonToModel(result, object : TypeToken<WorkRollIdParseBean>() {})
        if (parseBean != null) {
            val workVolumeId = parseBean.workVolumeId
            val createTime = parseBean.createTime
            val detail = WorkRollDetail()
            // The local id comes from a new WorkQuestionRollModel's localWorkRollMaxId, not from
            // the response; only workVolumeId and createTime come from the server.
            detail.id = WorkQuestionRollModel().localWorkRollMaxId
            detail.subject = rollReqBean.subject
            detail.period = rollReqBean.period
            detail.workVolumeId = workVolumeId
            detail.createTime = createTime
            // The new roll's updateTime starts out equal to the server's createTime.
            detail.updateTime = createTime
            detail.authorId = userId
            detail.authorName = XhTchApplication.getXhApplication().userName
            detail.localFilePath = ""
            detail.contentUrl = ""
            detail.topicJson = rollReqBean.topicJson
            detail.name = rollName
            detail.topicNum = contentBean.questionCount
            detail.isUploadSuccess = 1
            detail.isWrongQuestion = contentBean.isWrongQuestion
            detail.state = 1
            // The ordinal of MINE is stored, not the enum, so reordering WorkRollType changes what
            // this field holds.
            detail.workRollType = WorkRollType.MINE.ordinal

            val bean = WorkRollTempBean()
            bean.workRollDetail = detail
            bean.allDoIds = strAllDoIds
            // The caller receives both the detail and the unchanged strAllDoIds string.
            callback.callbackSuccess(bean)
        } else
            callback.callbackFail("创建作业卷接口调用成功，但返回内容有异常 str==>>> $result")


    }

    /**
     * Logs to the same file as onSuccess, then passes code, msg and httpMsg through with a fixed
     * tip.
     */
    override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
        val message = "创建作业卷接口调用失败，code=【$code】,msg=【$msg】,httpMsg=【$httpMsg】"
        LogManager.getInstance().write(WorkRollPackageManager.createRollLogFileName, message)
        callback.callbackFail(code, msg, httpMsg, "创建作业卷接口调用失败")
    }
}
