/*
 * Returns the app_name string resource for the given context, or null when the context is null.
 */
package com.xh.acldtch.push

import android.content.Context

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R

/**
 * 测试用
 */
open class TestUnitSample {
    fun getHelloWorldString(context: Context?): String? {
        AppMethodBeat.i(13303)
        val string = context?.getString(R.string.app_name)
        AppMethodBeat.o(13303)
        return string
    }

}
