/*
 * Holds one page of cooperative books, with their ids, total count and page count.
 */
package com.xh.acldtch.module.bookshelf.bean

import com.xh.acldtch.module.book.bean.BookBean

data class CoopBookResponse(
    var bookInfoDTOSet: MutableList<BookBean>?,
    var bookIdList: List<String>,
    val totalCount: Int,
    var totalPage: Int
)
