/*
 * Declares submitting a new exam; on success the callback receives the created exam id as a
 * String.
 */
package com.xh.acldtch.module.examination.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.examination.bean.ExamWorkRequestBean

interface ISubmitExamModel {
    fun submitExamWork(examWorkRequestBean: ExamWorkRequestBean, callBack: RequestCallback<String>)
}
