/*
 * Handles the network side of answer sheets: creating a sheet, assigning it as homework or as an
 * exam, and running OCR on an image. Creating a sheet first validates the bean and fills in its
 * title, version, subject, period and question numbers. It then uploads its content paths,
 * re-attaches the attachments and POSTs it, posting refresh events on success. The assign methods
 * log their JSON parameters under a dated title before POSTing them. OCR results are parsed twice
 * and flattened into one string, and every outcome reaches the caller only through the supplied
 * RequestCallback.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.exception.ShowException
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.eventbus.AnswerSheetTabRefreshEvent
import com.xh.acldtch.eventbus.CreateAnswerSheetSuccessEvent
import com.xh.acldtch.module.answersheet.bean.ArrangeSheetRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.common.SheetContentPathHandle
import com.xh.acldtch.module.answersheet.helper.SheetTchQuestionNumHelper
import com.xh.acldtch.module.answersheet.model.ICreateAndArrangeSheetModel
import com.xh.acldtch.module.work.bean.ExamResponseBean
import com.xh.acldtch.utils.TimeUtil
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.consts.ErrorCode
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.component.base.wrapper.endWithEnglishOrNumber
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl
import com.pribelio.widget.question.ai.bean.AiOcrResult
import com.pribelio.widget.question.ai.bean.AiScoreOcrResult
import org.greenrobot.eventbus.EventBus

/**
 * Requests are built with the inherited getRequest. The class keeps no state of its own between
 * calls.
 */
class CreateAndArrangeSheetModel : LibBaseRequestModel(), ICreateAndArrangeSheetModel {
    override fun onCreateSheet(
        attachments: MutableList<AttachData>,
        sheetName: String,
        bean: SheetRequestBean?,
        subjectId: Int,
        period: Int,
        callback: RequestCallback<String>
    ) {
        // A null bean fails before anything is mutated or uploaded.
        if (bean == null) {
            callback.callbackFail("请添加答题卡题目内容")

            return
        }
        // Title and scanVersion are written before the subject and period check, so a bean
        // rejected there still carries them.
        bean.title = sheetName
        bean.scanVersion = SheetVersion.getSheetNewVersion()

        // Both values must pass: period must be positive and subjectId must exceed
        // SubjectEnum.DEFAULT. For example, period 0 fails with the error code and tip only, and
        // no upload starts.
        if (period <= 0 || subjectId <= SubjectEnum.DEFAULT.value) {
            callback.callbackFail(ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE, "", "", "请确认学段及教材版本！")
            return
        }

        // Subject and period are set only after validation. They must be on the bean before the
        // question-number rebuild and the asynchronous upload below, which both work on this same
        // bean.
        bean.subject = subjectId
        bean.period = period

        //重新组装阅卷题型题号
        with(SheetTchQuestionNumHelper) { bean.initQuestionNumStr() }

        //上传所有图片返回删除阅卷本地路径
        SheetContentPathHandle.uploadPaths(bean, object : RequestCallback<SheetRequestBean?>() {
            // Attachments are set on the bean the upload returns, not on the original. If the
            // upload returns null, createSheet receives null and fails with the empty-content
            // message.
            override fun onSuccess(data: SheetRequestBean?) {
                data?.attachments = attachments
                createSheet(data, callback)
            }

            // Upload progress is passed straight through, so the caller sees progress only during
            // the upload phase.
            override fun onProgress(progress: Int, message: String) {
                callback.callbackProgress(progress, message)
            }

            // On upload failure all four fields are forwarded and createSheet is never called.
            override fun onFail(code: Int, msg: String?, httpMsg: String?, tips: String?) {
                callback.callbackFail(code, msg, httpMsg, tips)
            }
        })
    }

    override fun arrangeSheetWork(
        bean: ArrangeSheetRequestBean,
        callback: RequestCallback<String>
    ) {
        // The dated title is only the name of the log entry. The request body is the bean
        // serialized as JSON.
        val title = "布置答题卡" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日")
        val requestParams = GlJsonUtil.getModelToJson(bean)
        //记录布置答题卡请求参数
        LogManager.getInstance().write(title, requestParams)
        // On success the raw response string is handed to the caller unchanged.
        getRequest(HttpRequestMethod.POST, "/v1/s/scanWorks/works/")
            .setParams(requestParams)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(data: String?) {
                    callback.callbackSuccess(data)
                }

                // The callback takes msg before httpMsg, the reverse of this method's parameters,
                // so the arguments are reordered when forwarded.
                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    LogUtils.e(
                        CreateAndArrangeSheetModel::class.java,
                        "布置答题卡作业失败，code=$code,msg=${msg.toString()},httpMsg=${httpMsg.toString()}"
                    )
                    callback.callbackFail(code, msg, httpMsg, "布置答题卡作业失败")
                }
            })
    }

    override fun arrangeExamSheetWork(
        bean: ArrangeSheetRequestBean,
        callback: RequestCallback<String>
    ) {
        val title = "布置考试(答题卡)" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日")
        val requestParams = GlJsonUtil.getModelToJson(bean)
        //记录布置考试请求参数
        LogManager.getInstance().write(title, requestParams)
        getRequest(HttpRequestMethod.POST, "/api/v5/pub/t/scan/exams")
            .setParams(requestParams)
            .call(object : HttpCallbackImpl<ExamResponseBean?>() {
                // There are three outcomes. A response with an empty conflictUsers list succeeds
                // with examId. A response listing conflicts fails with a time-conflict message. A
                // null response fails with an empty message.
                override fun onSuccess(data: ExamResponseBean?) {
                    if (data != null && Utils.isListEmpty(data.conflictUsers)) {
                        callback.callbackSuccess(data.examId)
                    } else if (data != null) {
                        callback.callbackFail("考试时间段中有学生时间冲突")
                    } else {
                        callback.callbackFail("")
                    }
                }

                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    LogUtils.e(
                        CreateAndArrangeSheetModel::class.java,
                        "布置答题卡考试失败，code=$code,msg=${msg.toString()},httpMsg=${httpMsg.toString()}"
                    )
                    callback.callbackFail(code, msg, httpMsg, "布置答题卡考试失败")
                }
            })
    }

    /**
     * 请求ocrkk接口
     */
    override fun reqOcrkk(url: String, callback: RequestCallback<String>) {
        // The user id goes in the path and the image url is sent as a query parameter. The
        // callback is built with false, and its result is read in onSuccessData.
        getRequest(HttpRequestMethod.GET, "/api/v1/pub/ai/student/${getUserIdWithError()}/ai/ocr/kk")
            .setTimeout(120000L)
            .addParams("url", url)
            .addParams("type", 1)
            .addParams("ocrType", 1)
            .call(object : HttpCallbackImpl<String?>(false) {
                // handleWithOcrkkProofResult throws ShowException when either parse step fails.
                override fun onSuccessData(data: String?) {
                    //处理校对结果
                    callback.callbackSuccess(handleWithOcrkkProofResult(data))
                }

                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    callback.callbackFail(code, msg, httpMsg, null)
                }

                // Left empty; this request's result is handled in onSuccessData.
                override fun onSuccess(data: String?) {}
            })
    }

    /**
     * Parsing happens in two levels. The outer JSON gives an AiOcrResult whose ocrResult field is
     * itself a JSON string, parsed again into AiScoreOcrResult. A parse error or null result at
     * either level becomes ShowException.
     */
    private fun handleWithOcrkkProofResult(ocrResultNet: String?): String {
        val ocrResult = runCatching {
            GsonHelper.gson.fromJson<AiOcrResult>(ocrResultNet, object : TypeToken<AiOcrResult>() {}.type)
        }.getOrNull()
            ?: throw ShowException("ocr结果解析异常")
        val scoreOcrResult = runCatching {
            GsonHelper.gson.fromJson<AiScoreOcrResult>(
                ocrResult.ocrResult,
                object : TypeToken<AiScoreOcrResult>() {}.type
            )
        }.getOrNull()
            ?: throw ShowException("ocr结果解析异常")
        // Lines are concatenated in block order, and null or empty lines are skipped. After any
        // line for which endWithEnglishOrNumber is true, a space is appended so adjacent words
        // stay apart. For example, lines "abc" and "def" give "abc def" when the first qualifies.
        val content = StringBuilder()
        scoreOcrResult.readResult?.blocks?.forEach { block ->
            block.lines?.forEach { line ->
                if (!line.text.isNullOrEmpty()) {
                    content.append(line.text)
                    if (line.text?.endWithEnglishOrNumber() == true) {
                        content.append(" ")
                    }
                }
            }
        }
        // trim drops the trailing space added after the last line. No blocks yields an empty
        // string.
        return content.toString().trim()
    }

    /**
     * 创建答题卡任务
     */
    private fun createSheet(bean: SheetRequestBean?, callback: RequestCallback<String>) {
        // This is reached from the upload's onSuccess, where the returned bean may be null.
        if (bean == null) {
            callback.callbackFail("请添加答题卡题目内容")
            return
        }
        val requestParams = GlJsonUtil.getModelToJson(bean)
        // The same parameters go to the console log and, under a dated title, to LogManager.
        LogUtils.i(CreateAndArrangeSheetModel::class.java, "创建答题卡参数：${requestParams}")
        val title = "创建答题卡" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日")
        //记录创建好答题卡请求参数
        LogManager.getInstance().write(title, "创建答题卡参数：${requestParams}")
        getRequest(HttpRequestMethod.POST, "/v1/t/scanWorks/")
            .setParams(requestParams)
            .call(object : HttpCallbackImpl<String>() {
                // The order is fixed: the creation event is posted, then the tab refresh for this
                // bean, and only then the raw response is passed to the caller.
                override fun onSuccess(data: String?) {
                    EventBus.getDefault().post(CreateAnswerSheetSuccessEvent())
                    AnswerSheetTabRefreshEvent.postCreate(bean)
                    callback.callbackSuccess(data)
                }

                // On failure nothing is posted to EventBus. The error is logged and forwarded with
                // a fixed tip.
                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    LogUtils.e(
                        CreateAndArrangeSheetModel::class.java,
                        "创建答题卡失败，code=$code,msg=${msg.toString()},httpMsg=${httpMsg.toString()}"
                    )
                    callback.callbackFail(code, msg, httpMsg, "创建答题卡失败")
                }
            })
    }

}
