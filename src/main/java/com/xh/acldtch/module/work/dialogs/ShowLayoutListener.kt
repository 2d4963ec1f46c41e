/*
 * One-shot global layout listener: on the first layout pass after it is registered, it removes
 * itself from the popup's root view and does nothing else.
 */
package com.xh.acldtch.module.work.dialogs

import android.view.ViewTreeObserver

class ShowLayoutListener(private val popup: BaseWorkContentDetailPopup) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val mContentView = popup.mRootView
        mContentView?.viewTreeObserver?.removeOnGlobalLayoutListener(
            this)


    }

}
