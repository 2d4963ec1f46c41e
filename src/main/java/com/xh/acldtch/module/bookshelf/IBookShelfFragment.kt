/*
 * Declares the bookshelf view contract: an IBaseActView with one added showView call.
 */
package com.xh.acldtch.module.bookshelf

import com.pribelio.component.base.baseview.IBaseActView

interface IBookShelfFragment {

    interface IBookShelfView : IBaseActView {
        fun showView()
    }
}
