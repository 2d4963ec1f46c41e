/*
 * Handles a loaded school book list by hiding the view's progress, binding the list to the
 * presenter (as a first page when pageNo is 1) and clearing the in-flight request flag.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.book.bean.BookBean

class SchoolBookCollector(private val presenter: BookTabPresenter) {
    fun collect(list: List<BookBean>) {
        AppMethodBeat.i(6221)
        presenter.mView?.hideProgress()
        presenter.bindBookData(presenter.pageNo==1, list)
        presenter.isRequestSchoolList = false

        AppMethodBeat.o(6221)
    }
}
