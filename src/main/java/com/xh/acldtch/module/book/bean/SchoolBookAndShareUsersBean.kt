package com.xh.acldtch.module.book.bean

/**
 * 学校下的机构作者
 */
data class SchoolBookAndShareUsersBean(
    val shareUsers: MutableList<SchoolBookShareUserBean>?,
    val schoolBooks: MutableList<BookBean>?
)
