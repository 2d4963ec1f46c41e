/*
 * Before a new recording is handed on, this resets the play position of the question's previous
 * answer recording and registers that recording's url with RecordingManager. It then passes the
 * new audio bean to success.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean
import com.xh.acldtch.manager.RecordingManager

class OnStartRecordingCallback(
    private val bean: SheetQuestionBean,
    private val success: (SheetRecordingAudioBean) -> Unit
) :
    (SheetRecordingAudioBean) -> Unit {
    override fun invoke(recordingAudio: SheetRecordingAudioBean) {
        // When a question has no previous answer, the url is empty, and that empty url is still
        // passed to both calls.
        var url = bean.recordingAudioAnswerBean?.url ?: ""
        RecordingManager.clearTopicRecordingPlayPosition(
            "",
            url,
            bean
        )
        RecordingManager.addRecordingFilePath(
            url
        )
        success(recordingAudio)
    }
}
