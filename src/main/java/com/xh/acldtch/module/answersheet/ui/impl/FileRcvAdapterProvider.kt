/*
 * Singleton factory that returns a new SheetFileAdapter on every call, not a shared one.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldtch.module.answersheet.adapter.SheetFileAdapter

object FileRcvAdapterProvider : () -> SheetFileAdapter {
    private fun createAdapter(): SheetFileAdapter = SheetFileAdapter()
    override fun invoke(): SheetFileAdapter {
        return createAdapter()
    }

}
