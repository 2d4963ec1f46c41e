/*
 * On success, hides progress and toasts the correction-answer switch state. An answer type of 0
 * reads as closed; any other value reads as opened.
 */
package com.xh.acldtch.module.examination.presenter.impl

import com.xh.acldlib.http.RequestCallback

private class AnswerStateCallback(
    private val presenter: ExaminDetailPresenter,
    private val answerType: Int
) : RequestCallback<String>() {
    override fun onSuccess(data: String) {
        presenter.mView?.hideProgress()
        val txt =
            if (answerType == 0) "关闭" else "开启"
        presenter.mView?.showToast("订正答案开关已" + txt)
    }
}
