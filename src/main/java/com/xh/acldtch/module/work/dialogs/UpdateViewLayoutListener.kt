/*
 * Keeps the popup only to reach mRootView when the callback fires. If that view is null, the
 * listener stays registered.
 */
package com.xh.acldtch.module.work.dialogs

import android.view.ViewTreeObserver

/**
 * 首次布局完成后移除自身监听
 */
class UpdateViewLayoutListener(private val popup: BaseWorkContentDetailPopup) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = popup.mRootView
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }

}
