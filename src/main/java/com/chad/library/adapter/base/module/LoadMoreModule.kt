/*
 * Supplies adapters with a default factory that builds a load-more module bound to the given
 * adapter.
 */
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 上拉加载更多能力的拓展模块接口
 * Loading More interface
 */
interface LoadMoreModule {
    fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*,*>): BaseLoadMoreModule {
        AppMethodBeat.i(48176)
        val baseLoadMoreModule = BaseLoadMoreModule(baseQuickAdapter)
        // The exit mark runs before the return, so the traced span closes.
        AppMethodBeat.o(48176)
        return baseLoadMoreModule
    }
}
