/*
 * Stops the loading and refresh indicators on the presenter's view after a failed request. When
 * the error is an XhNetException, the failure details also go to the view.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.bookshelf.IBookTabFragment
import com.pribelio.http.exception.XhNetException

private class CooperativeGroupsErrorHandler(private val presenter: BookTabPresenter) {
    fun handle(error: Throwable) {
        AppMethodBeat.i(6182)
        val bookTabView: IBookTabFragment.IBookTabView?
        if (error is XhNetException) {
            bookTabView = presenter.mView
            if (bookTabView != null) {
                bookTabView.hideProgress()
                bookTabView.onRefreshComplete()
                // failedContent is spread into requestFailed's vararg parameter element by
                // element.
                bookTabView.requestFailed(*error.failBean.failedContent)
            }
        } else {
            // Errors of any other type leave the view without a failure message and only end the
            // indicators.
            bookTabView = presenter.mView
            if (bookTabView != null) {
                bookTabView.hideProgress()
                bookTabView.onRefreshComplete()
            }
        }
        AppMethodBeat.o(6182)
    }
}
