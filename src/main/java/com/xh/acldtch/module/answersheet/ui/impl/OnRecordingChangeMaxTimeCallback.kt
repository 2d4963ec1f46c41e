/*
 * Stores a chosen maximum recording duration on the question bean, then runs the success callback.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.bean.SheetQuestionBean

class OnRecordingChangeMaxTimeCallback(private val bean: SheetQuestionBean, private val success: () -> Unit) :
    (Long) -> Unit {
    override fun invoke(duration: Long) {
        bean.recordingMaxDuration = duration
        success()
    }
}
