/*
 * Handles a successful topic request for the correcting presenter by storing the returned topic
 * and its type on the presenter, then starting the loads that depend on it. It asks for the
 * current student's answer using the presenter's current topic indices and correct type, rebuilds
 * the standard answer list from the view, refreshes the question type display and finally requests
 * the sheet info.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean

class CorrectQuestionImplSuccessCallback(private val presenter: CorrectQuestionImpl) : RequestCallback<ScanTopicsRequestBean?>() {

    override fun onSuccess(t: ScanTopicsRequestBean?) {
        AppMethodBeat.i(2941)
        presenter.mScanTopicRequestBean = t
        // A null response falls back to SheetQuestionType.NONE, which is not excluded below, so
        // standard answers are still looked up for it.
        presenter.currentTopicType = t?.questionType ?: SheetQuestionType.NONE
        presenter.isRequesting = true
        presenter.mView?.showProgress("加载学生回答",true)
        presenter.mView?.updateLoadingView()
        presenter.getCurrentStudentAnswer(
            presenter.workId,
            presenter.currentTopicNo,
            presenter.currentTopicSonIndex,
            presenter.currentThreeIndex,
            presenter.currentFourIndex,
            presenter.currentCorrectType.value
        )
        // The list is cleared before any refill, so ARTS and COMPLETION_WRITE questions, or a null
        // list from the view, leave it empty instead of keeping the previous topic's answers.
        presenter.standardAnswerList.clear()
        if (presenter.currentTopicType != SheetQuestionType.ARTS &&
            presenter.currentTopicType != SheetQuestionType.COMPLETION_WRITE
        ) {
            presenter.mView?.getAnswerList(
                presenter.currentTopicNo,
                presenter.currentTopicSonIndex,
                presenter.currentThreeIndex,
                presenter.currentFourIndex
            )?.let {
                presenter.standardAnswerList.addAll(it)
            }
        }
        presenter.mView?.updateQuestionType()
        presenter.getCurrentSheetInfo()
        AppMethodBeat.o(2941)
    }
}
