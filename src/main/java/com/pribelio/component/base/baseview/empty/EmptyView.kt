package com.pribelio.component.base.baseview.empty

import com.xh.xhcore.common.base.IBaseView

/**
 * The view type of screens whose presenter asks nothing beyond the base view.
 */
interface EmptyView : IBaseView
