/*
 * Supplies adapters with a default factory that builds a drag and swipe module bound to the given
 * adapter.
 */
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 拖拽/滑动 功能能力的拓展模块接口
 *
 */
interface DraggableModule {
    fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        // The entry and exit trace marks share one id and bracket the construction.
        AppMethodBeat.i(48152)
        val baseDraggableModule = BaseDraggableModule(baseQuickAdapter)
        AppMethodBeat.o(48152)
        return baseDraggableModule
    }
}
