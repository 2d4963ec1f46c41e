package com.xh.response.libcommon.base.empty

/**
 * The view type EmptyPresenter holds, under the name the bookshelf screens give it: one type with
 * the base library's EmptyView, so EmptyPresenter serves both.
 */
typealias EmptyView = com.pribelio.component.base.baseview.empty.EmptyView
