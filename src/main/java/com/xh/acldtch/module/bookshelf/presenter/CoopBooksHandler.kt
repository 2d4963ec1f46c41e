/*
 * Parses a JSON response into a list of books. It clears the view's progress and refresh
 * indicators first, then binds the list to the presenter's view.
 */
package com.xh.acldtch.module.bookshelf.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import org.json.JSONObject

internal class CoopBooksHandler(private val presenter: BookTabPresenter) {
    fun handle(data: String?) {
        AppMethodBeat.i(6243)
        presenter.mView?.hideProgress()
        presenter.mView?.onRefreshComplete()
        val books = ArrayList<BookBean>()
        // When data is null, parsing is skipped and the view is still bound, with an empty list.
        if (data != null) {
            // Malformed JSON makes the JSONObject constructor throw, and the exception escapes
            // before bindBooks runs.
            val jsonObject = JSONObject(data)
            val bookInfoDTOSet = jsonObject.optJSONArray("bookInfoDTOSet")
            if (bookInfoDTOSet != null) {
                for (i in 0 until bookInfoDTOSet.length()) {
                    // optJSONObject yields null for entries that are not objects. Any entry
                    // parseBook returns null for is dropped, so the list can be shorter than the
                    // array.
                    val book = CommonModel.parseBook(bookInfoDTOSet.optJSONObject(i))
                    if (book != null)
                        books.add(book)
                }
            }
        }
        presenter.mView?.bindBooks(books)
        AppMethodBeat.o(6243)
    }
}
