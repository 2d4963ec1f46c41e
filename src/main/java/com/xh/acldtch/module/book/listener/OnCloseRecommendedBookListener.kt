/*
 * Callback raised when a recommended book at a list position is closed.
 */
package com.xh.acldtch.module.book.listener

import com.xh.acldtch.module.book.bean.BookBean

interface OnCloseRecommendedBookListener {
    fun onCloseRecommendedBook(bookBean: BookBean, position: Int)
}
