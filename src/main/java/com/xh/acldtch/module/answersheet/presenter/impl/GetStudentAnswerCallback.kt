/*
 * Finishes the download of student answer attachments for the correcting presenter. On success,
 * each scan work entry of every student in the presenter's temporary list is passed to the model's
 * loadHw, and its stuAnswer is rewritten through InputLatexHelper using the downloaded map;
 * correction then starts.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.pribelio.widget.question.utils.InputLatexHelper

class GetStudentAnswerCallback(private val presenter: CorrectQuestionImpl) : AbstractDownloadResultCallback() {

    override fun onSuccess(map: MutableMap<String, String>) {
        AppMethodBeat.i(3183)
        // When tempStuList is null the loop is skipped, yet progress is still hidden and
        // correctStuAnswer still runs.
        presenter.tempStuList?.forEach {
            it.studentScanWorkBeanList?.forEach { stuScanTopics ->
                presenter.correctQuestionModel.loadHw(stuScanTopics)
                stuScanTopics.stuAnswer =
                    InputLatexHelper.getDownloadAnswer(stuScanTopics.stuAnswer, map)
            }
        }
        presenter.mView?.hideProgress()
        presenter.correctStuAnswer()
        AppMethodBeat.o(3183)
    }

    override fun onProgress(progress: Int, speed: String) {
        AppMethodBeat.i(3186)
        AppMethodBeat.o(3186)
    }

    override fun onFailed(message: String) {
        AppMethodBeat.i(3190)
        // On failure correctStuAnswer is not called, so correction does not start with partially
        // rewritten answers.
        presenter.mView?.showToast("下载失败")
        presenter.mView?.hideProgress()
        AppMethodBeat.o(3190)
    }

}
