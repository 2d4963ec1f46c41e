/*
 * On success, hides progress and toasts the playback-speed switch state. Speed type 2 reads as
 * closed; any other value reads as opened.
 */
package com.xh.acldtch.module.examination.presenter.impl

import com.xh.acldlib.http.RequestCallback

private class MicroSpeedSwitchCallback(
    private val presenter: ExaminDetailPresenter,
    private val microSpeedType: Int
) : RequestCallback<String>() {
    override fun onSuccess(data: String) {
        presenter.mView?.hideProgress()
        val txt =
            if (microSpeedType == 2) "关闭" else "开启"
        presenter.mView?.showToast("倍速开关已" + txt)
    }
}
