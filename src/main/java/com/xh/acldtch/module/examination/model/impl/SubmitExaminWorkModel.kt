/*
 * Submits a new exam. The request bean is converted to JSON once, written to the log under a title
 * that includes the date, and posted. The parsed response then decides between success with the
 * new exam id, a time-conflict failure, and a failure with an empty message.
 */
package com.xh.acldtch.module.examination.model.impl

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.module.examination.bean.ExamWorkRequestBean
import com.xh.acldtch.module.examination.model.ISubmitExamModel
import com.xh.acldtch.module.work.bean.ExamResponseBean
import com.xh.acldtch.utils.TimeUtil
import com.pribelio.component.base.log.LogManager

class SubmitExaminWorkModel : ISubmitExamModel {
    override fun submitExamWork(
            examWorkRequestBean: ExamWorkRequestBean,
            callBack: RequestCallback<String>
    ) {
        AppMethodBeat.i(6671)
        // The title is a fixed prefix plus today's date in the pattern yyyy年MM月dd日, and it is used
        // only as the heading of the log entry.
        val title = "布置考试" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日")
        // The same JSON string is both logged and sent as the body, so the log shows exactly what
        // was submitted.
        val jsonStr = GlJsonUtil.getModelToJson(examWorkRequestBean)
        LogManager.getInstance().write(title, jsonStr)
        HTTPRequest.of("/api/v5/pub/t/exams", HTTPRequest.RequestMethod.POST)
            .setParams(jsonStr)
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(result: String?) {
                    AppMethodBeat.i(6672)
                    // A parsed response with an empty conflictUsers list succeeds with its examId.
                    // A parsed response that lists conflict users fails with a fixed time-conflict
                    // message. A body that parses to null fails with an empty message.
                    GlJsonUtil.getJsonToModel(result, object : TypeToken<ExamResponseBean>() {}).also {
                        if (it != null && Utils.isListEmpty(it.conflictUsers)) {
                            callBack.callbackSuccess(it.examId)
                        } else if (it != null) {
                            callBack.callbackFail("考试时间段中有学生时间冲突")
                        } else {
                            callBack.callbackFail("")
                        }
                    }
                    AppMethodBeat.o(6672)
                }

                override fun onFailed(code: Int, msg: String?, httpMsg: String?) {
                    AppMethodBeat.i(6676)
                    // Failures are written to the exception log with code, msg and httpMsg before
                    // being forwarded to the caller.
                    LogManager.getInstance()
                        .writeException("布置考试作业失败,code-->${code},msg----->${msg},httpMsg---->${httpMsg}")
                    callBack.callbackFail(code, msg, httpMsg, "布置考试作业失败")
                    AppMethodBeat.o(6676)
                }
            })
        AppMethodBeat.o(6671)
    }
}
