/*
 * When the dialog is confirmed, it passes the page adapter's selected book ids to the presenter's
 * deleteBooks, or an empty set when the page has no adapter.
 */
package com.xh.acldtch.module.bookshelf

import com.xh.acldtch.module.bookshelf.presenter.BookTabPresenter
import com.pribelio.component.base.dialogs.BaseCustomDialog

internal class BookTabDeleteConfirmListener(val page: BookTabFragment) : BaseCustomDialog.DialogCommonListener() {
    override fun onClickConfirm() {
        (page.presenter as BookTabPresenter).deleteBooks(
            page.bookAdapter?.selectIds?:mutableSetOf()
        )
    }
}
