package com.xh.acldtch.module.bookshelf.event

import com.xh.acldtch.bean.SavedDirectoryBean

/**
 * 已选教材数据改变事件
 */
data class BookShelfDirectoryChangeEvent(
    val newConditions: SavedDirectoryBean
)
