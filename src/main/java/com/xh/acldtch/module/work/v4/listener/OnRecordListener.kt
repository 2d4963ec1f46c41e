/*
 * Record callback that passes the question id, the parent question id and the triggering view.
 */
package com.xh.acldtch.module.work.v4.listener

import android.view.View

/**
 * @desc: (详情页录音回调)
 */
interface OnRecordListener {
    fun onRecord(questionId: String, parentQuestionId: String, view: View)
}
