/*
 * Merges a question's server and local blank data into one map keyed by blank index and area.
 */
package com.pribelio.widget.question.utils

import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.constants.Constants

/**
 * 一道题的接口空数据与本地空数据按位置（空序号、区域）合并，本地的优先
 */
object EmptyDataMergeUtils {

    @JvmStatic
    fun getKey(emptyIndex: Int, area: Int): String = "$emptyIndex${Constants.KEY_SEPARATOR}$area"

    @JvmStatic
    fun merge(init: Collection<IEmptyData>?, local: Collection<IEmptyData>?): Map<String, IEmptyData> {
        val map = LinkedHashMap<String, IEmptyData>()
        init?.forEach { map[getKey(it.emptyIndex, it.area)] = it }
        // Runs after init so that a local entry replaces the server one with the same key. A
        // replaced key keeps its first position in the LinkedHashMap.
        local?.forEach { map[getKey(it.emptyIndex, it.area)] = it }
        return map
    }
}
