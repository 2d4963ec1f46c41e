package com.xh.acldtch.module.bookshelf.event

/**
 * 添加书籍到书架的事件
 */
data class BookAddEvent(
    var str: String? = null
)
