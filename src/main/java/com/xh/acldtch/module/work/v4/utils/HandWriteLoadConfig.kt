/*
 * Decides whether handwriting must be loaded. With loadOnce set, a recorded true result stops
 * further loads; without it, results are ignored and isNeedLoad always returns true.
 */
package com.xh.acldtch.module.work.v4.utils

/**
 * <pre>
 *     @desc   : 手写重新加载策略
 *
 * </pre>
 */
class HandWriteLoadConfig(private val loadOnce: Boolean) {

    private var loadResult: Boolean = false

    fun handWriteLoadResult(result: Boolean) {
        if (loadOnce) {
            this.loadResult = result
        }
    }

    fun isNeedLoad(): Boolean {
        return !loadResult
    }

}
