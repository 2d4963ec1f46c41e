/*
 * Reports a failed share-user request through the presenter with a fixed message, then clears
 * isRequestShareUserList.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat

private class ShareUserErrorHandler(private val presenter: BookTabPresenter) {
    fun handle(error: Throwable) {
        AppMethodBeat.i(6121)
        presenter.showRequestDataBadMsg(true, error, "获取创建者数据失败")
        presenter.isRequestShareUserList = false
        AppMethodBeat.o(6121)
    }
}
