/*
 * Stores a fetched share-user list on the presenter and reconciles the selected user against it.
 * isRequestShareUserList is cleared on every path, after the list is handled.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean

private class ShareUserHandler(private val presenter: BookTabPresenter) {
    fun handle(data: List<SchoolBookShareUserBean>?) {
        AppMethodBeat.i(6166)
        presenter.shareUsers = data?.toMutableList()
        // A null or empty list only stops the progress and refresh indicators and leaves the
        // selection untouched.
        if (presenter.shareUsers.isNullOrEmpty()) {
            presenter.mView?.hideProgress()
            presenter.mView?.onRefreshComplete()
        } else {
            val userId = presenter.selectedShareUserBean.userId;
            // 11111111 marks the "all creators" selection
            if (userId != 11111111L) {
                // Example: if the selected userId is 42 and no user 42 is in the list, the
                // existing bean is mutated into the all-creators entry. If user 42 is present, the
                // first match replaces the bean.
                val filter = presenter.shareUsers?.filter {
                    it.userId == userId
                }
                if (filter.isNullOrEmpty()) {
                    presenter.selectedShareUserBean.userId = 11111111L;
                    presenter.selectedShareUserBean.name = "全部"
                } else {
                    presenter.selectedShareUserBean = filter[0]
                }
            }
        }
        presenter.isRequestShareUserList = false
        AppMethodBeat.o(6166)
    }
}
