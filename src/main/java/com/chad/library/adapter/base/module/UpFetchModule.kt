/*
 * Supplies adapters with a default factory that builds an up-fetch module wrapping the given
 * adapter.
 */
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 下拉刷新能力的拓展模块接口
 */
interface UpFetchModule {

    fun addUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
        AppMethodBeat.i(48236)
        // Each call makes a new module, and nothing here caches it.
        val upFetchModule = BaseUpFetchModule(baseQuickAdapter)
        AppMethodBeat.o(48236)
        return upFetchModule
    }
}
