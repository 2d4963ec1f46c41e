package com.xh.response.libcommon.base.empty

/**
 * The view type that [EmptyPresenter] holds, under the package of the presenter. It is the same
 * type as the base library's empty view, so screens may name either.
 */
typealias EmptyView = com.pribelio.component.base.baseview.empty.EmptyView
