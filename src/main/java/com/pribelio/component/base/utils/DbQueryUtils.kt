package com.pribelio.component.base.utils

/**
 * "IN (...)" queries over long key lists, run in pages below SQLite's bound-value limit.
 */
object DbQueryUtils {

    /** See CommonUtils.queryList: pages of at most 900 keys, results joined in page order. */
    @JvmStatic
    fun <K, T> queryList(keys: Collection<K>?, query: (List<K>) -> List<T>?): List<T> = CommonUtils.queryList(keys, query)
}
