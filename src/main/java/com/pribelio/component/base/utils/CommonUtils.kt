package com.pribelio.component.base.utils

import android.os.Handler
import android.os.Looper

/**
 * Helpers for database work on long key lists and for moving work between threads.
 */
object CommonUtils {

    /**
     * SQLite allows 999 bound values in one statement, so "IN (...)" queries take keys in pages
     * of this size.
     */
    private const val QUERY_PAGE_SIZE = 900

    /**
     * Runs [query] on the keys in pages of at most 900 and joins the results in page order. Null
     * or empty keys give an empty list without running the query; a null page result adds
     * nothing.
     */
    fun <K, T> queryList(keys: Collection<K>?, query: (List<K>) -> List<T>?): List<T> =
        queryList(QUERY_PAGE_SIZE, keys, query)

    /** As [queryList], in pages of at most [pageSize] keys. */
    fun <K, T> queryList(pageSize: Int, keys: Collection<K>?, query: (List<K>) -> List<T>?): List<T> {
        val result = ArrayList<T>()
        if (keys.isNullOrEmpty()) return result
        keys.toList().chunked(pageSize).forEach { page ->
            query(page)?.let { result.addAll(it) }
        }
        return result
    }

    /** Runs [delete] on the keys in pages of at most 900; nothing runs for null or empty keys. */
    fun <K> deleteList(keys: Collection<K>?, delete: (List<K>) -> Any?) {
        if (keys.isNullOrEmpty()) return
        keys.toList().chunked(QUERY_PAGE_SIZE).forEach { delete(it) }
    }

    /** Runs [block] on the list in pages of [pageSize]; nothing runs for a null or empty list. */
    fun <T> spiltList(pageSize: Int, list: Collection<T>?, block: (List<T>) -> Unit) {
        if (list.isNullOrEmpty()) return
        list.toList().chunked(pageSize).forEach(block)
    }

    /**
     * Runs [block] on the main thread when [toMain] is true, else on the background executor.
     * A block already on the wanted thread runs at once.
     */
    fun switchThread(toMain: Boolean, block: () -> Unit) {
        val onMain = Looper.myLooper() == Looper.getMainLooper()
        when {
            toMain && onMain -> block()
            toMain -> Handler(Looper.getMainLooper()).post { block() }
            !onMain -> block()
            else -> Task.getInstance().executor { block() }
        }
    }
}
