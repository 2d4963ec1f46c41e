package com.xh.response.libcommon.base.empty;

import com.pribelio.component.base.baseview.empty.EmptyView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * Presenter of screens that keep their logic in a view model: it only holds the view.
 */
public class EmptyPresenter extends XhBasePresenter<EmptyView> {
}
