package com.pribelio.component.base.baseview

import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper
import com.xh.xhcore.common.base.IBaseView

/**
 * A screen of the base library (LibBaseActivity, LibBaseFragment): besides what presenters may
 * ask of any view, it owns a loading view laid over its window.
 */
interface IBaseActView : IBaseView {

    /** Lays a fresh loading view over the screen. */
    fun attachToView()

    fun getProgressLoadingView(): ProgressLoadingViewHelper?

    /** Whether the loading view covers the whole screen (no dimmed backdrop). */
    fun setFillScreen(isFillScreen: Boolean)
}
