/*
 * Callback contract with a single refresh action for implementers.
 */
package com.xh.acldtch.module.book.listener

interface INotify {
    fun refresh()
}
