/*
 * On success, hides progress and toasts the micro-lesson switch state. MICRO_CLOSE reads as
 * closed; every other enum value reads as opened.
 */
package com.xh.acldtch.module.examination.presenter.impl

import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback

private class MicroSwitchCallback(
    private val presenter: ExaminDetailPresenter,
    private val switchEnum: MicroLessonSwitchEnum
) : RequestCallback<String>() {
    override fun onSuccess(data: String) {
        presenter.mView?.hideProgress()
        val txt =
            if (switchEnum == MicroLessonSwitchEnum.MICRO_CLOSE) "关闭" else "开启"
        presenter.mView?.showToast("微课开关已" + txt)
    }
}
