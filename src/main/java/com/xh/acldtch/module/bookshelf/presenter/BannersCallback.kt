/*
 * Forwards a successful banner request's result, null included, to the presenter's view, and does
 * nothing when no view is attached.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.BannersBean

class BannersCallback(private val presenter: BookTabPresenter) : RequestCallback<List<BannersBean>>() {
    override fun onSuccess(data: List<BannersBean>?) {
        AppMethodBeat.i(6213)
        presenter.mView?.setBanners(data)
        AppMethodBeat.o(6213)
    }
}
