/*
 * Receives the correction-data response and logs the raw result under the work id. It then passes
 * the string, every request parameter and the caller's callback to
 * StudentScanWorkDbUtils.saveAndGetStudentWorkData, so success reaches the caller only from there.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean
import com.xh.acldtch.module.answersheet.utils.StudentScanWorkDbUtils
import com.pribelio.component.base.log.LogManager
import com.pribelio.http.impl.HttpCallbackImpl

internal class GetCorrectDataCallback(
    private val workId: String, private val type: Int, private val classId: Int,
    private val studentId: Long, private val isSupportSmallTopic: Boolean,
    private val callback: RequestCallback<StudentScanWorkBean?>
) : HttpCallbackImpl<String>(false) {
    /**
     * Left empty, because the response is handled in onSuccessData.
     */
    override fun onSuccess(str: String) {
    }

    override fun onSuccessData(result: String) {
        LogManager.getInstance().write(workId, "接口返回的数据 -> \n $result")
        StudentScanWorkDbUtils.saveAndGetStudentWorkData(
            type,
            result,
            workId,
            classId,
            studentId,
            isSupportSmallTopic,
            callback
        )
    }

    override fun onFailure(code: Int, httpMsg: String?, msg: String) {
        LogManager.getInstance().write(
            workId,
            "批改答题卡时获取学生考试详情失败，返回值\t" + "code[" + code + "]\t" + "msg[" + msg + "]\t" + "uploadInfo[" + httpMsg + "]"
        )
        // The message depends on type: 2 or more reports a total-correction failure, while 1 or
        // less reports a single-correction failure.
        callback.callbackFail(code, msg, httpMsg, if (type > 1) "获取总批数据失败" else "获取单批数据失败")
    }
}
