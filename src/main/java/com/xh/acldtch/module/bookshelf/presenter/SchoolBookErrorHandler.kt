/*
 * Handles a failed school book request by clearing the in-flight flag and showing an error
 * message, treated as a first-page failure when pageNo is 1.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat

class SchoolBookErrorHandler(private val presenter: BookTabPresenter) {
    fun handle(e: Throwable) {
        AppMethodBeat.i(6215)
        presenter.isRequestSchoolList =false
        presenter.showRequestDataBadMsg(presenter.pageNo==1, e, "获取校本资源数据失败")
        AppMethodBeat.o(6215)
    }
}
