/*
 * Merges server and local handwriting into one map keyed by source, question, blank, area and
 * handwriting type. For each key, the item kept depends on the merge type.
 */
package com.pribelio.widget.question.utils

import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.constants.Constants
import com.pribelio.widget.question.constants.MergeType

/**
 * 接口手写与本地手写按位置（源ID、题目ID、空序号、区域、手写类型）合并
 */
object HandwritingMergeUtils {

    @JvmStatic
    fun getKey(workKey: String?, questionId: String?, emptyIndex: Int, area: Int, handwritingType: Int): String {
        val sep = Constants.KEY_SEPARATOR
        // Null ids appear as "null" in the key, so both sides yield equal keys for the same nulls.
        return "$workKey$sep$questionId$sep$emptyIndex$sep$area$sep$handwritingType"
    }

    @JvmStatic
    fun getKey(handwriting: IHandwriting): String =
        getKey(handwriting.workKey, handwriting.questionId, handwriting.emptyIndex, handwriting.area, handwriting.handwritingType)

    /**
     * @param init 接口数据
     * @param local 本地数据
     * @param mergeType [MergeType]：同一位置保留本地、保留较新的（MERGE）或保留接口的
     */
    @JvmStatic
    fun merge(init: Collection<IHandwriting>?, local: Collection<IHandwriting>?, @MergeType mergeType: Int): Map<String, IHandwriting> {
        val map = LinkedHashMap<String, IHandwriting>()
        init?.forEach { map[getKey(it)] = it }
        local?.forEach { item ->
            val key = getKey(item)
            val old = map[key]
            // A key found only in local takes the local item. KEEP_SERVER keeps the existing item.
            // MERGE keeps the newer modifyTime, with ties going to local (both 100 gives local).
            // Any other type takes the local item.
            map[key] = when {
                old == null -> item
                mergeType == MergeType.KEEP_SERVER -> old
                mergeType == MergeType.MERGE -> if (item.modifyTime >= old.modifyTime) item else old
                else -> item
            }
        }
        return map
    }
}
