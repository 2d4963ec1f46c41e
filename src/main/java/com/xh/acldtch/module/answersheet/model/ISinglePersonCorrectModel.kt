/*
 * Declares submitting one student's correction request, with a String result through a
 * RequestCallback.
 */
package com.xh.acldtch.module.answersheet.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.ScanWorkCorrectRequest

/**
 * 单个学生批改数据模型
 */

interface ISinglePersonCorrectModel {

    fun submit(workId: String?, scanWorkCorrectRequest: ScanWorkCorrectRequest, callback: RequestCallback<String>)

}
