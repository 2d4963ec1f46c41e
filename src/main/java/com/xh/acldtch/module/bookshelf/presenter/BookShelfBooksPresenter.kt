/*
 * Fetches the user's books through CommonModel and drives the attached shelf view: a progress
 * indicator shows during the request and is hidden on either outcome, then the view is shown.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.bookshelf.IBookShelfFragment

class BookShelfBooksPresenter : BasePresenter<IBookShelfFragment.IBookShelfView>() {

    fun getCommonBooks() {
        // Each mView call uses ?., so it is skipped if no view is attached.
        mView?.showProgress("加载中")
        CommonModel.getMyBook(object : RequestCallback<List<BookBean>>() {
            override fun onSuccess(t: List<BookBean>) {
                mView?.hideProgress()
                mView?.showView()
            }

            override fun onFail(messages: Array<out String>) {
                mView?.hideProgress()
                // The messages array is spread into requestFailed's varargs; showView still
                // follows, as on success.
                mView?.requestFailed(*messages)
                mView?.showView()
            }
        })
    }

}
