package com.pribelio.component.base.baseview;

import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;
import com.xh.xhcore.common.base.IBaseView;

/**
 * A screen of the base library (LibBaseActivity, LibBaseFragment): besides what presenters may
 * ask of any view, it owns a loading view laid over its window.
 */
public interface IBaseActView extends IBaseView {

    /** Lays a fresh loading view over the screen. */
    void attachToView();

    ProgressLoadingViewHelper getProgressLoadingView();

    /** Whether the loading view covers the whole screen (no dimmed backdrop). */
    void setFillScreen(boolean isFillScreen);
}
