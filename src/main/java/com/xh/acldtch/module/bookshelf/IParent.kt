package com.xh.acldtch.module.bookshelf

/**
 * 状态由 父类 控制
 */
interface IParent {
    fun changeState()

    /**
     * Only answers the question; the refresh itself runs in toRefresh.
     */
    fun needRefresh(): Boolean

    fun toRefresh()
}
