/*
 * Saves and reads whether each topic of a work is expanded, storing one number per topic in
 * ConstConfigHelper under a key from getKey.
 */
package com.xh.acldtch.module.work.utils

import com.xh.acldtch.common.constants.ConstConfigHelper

/**
 * 问题展开帮助类
 * 存储值1表示未展开，0表示展开
 */
class WorkTopicExpandUtil {
    companion object {
        private const val KEY_EXPAND_STATE = "KeyExpandState"
        /**
         * For workKey "w1" and topicId "t9" the key is "KeyExpandState_w1_t9"; a null workKey
         * gives the bare topicId.
         */
        fun getKey(workKey: String?, topicId: String): String {
            return workKey?.let { "${KEY_EXPAND_STATE}_${it}_${topicId}" } ?: topicId
        }

        fun putExpendState(workKey: String?, topicId: String?, expand: Boolean) {
            if (workKey.isNullOrEmpty() || topicId.isNullOrEmpty()) {
                return
            }
            ConstConfigHelper.putValue(getKey(workKey, topicId), if (expand) 0 else 1)
        }

        fun readExpendState(workKey: String?, topicIds: List<String>): MutableMap<String, Boolean> {
            val map = mutableMapOf<String, Boolean>()
            if (workKey.isNullOrEmpty()) return map
            val keys = linkedSetOf<String>()
            for (topicId in topicIds) {
                keys.add(getKey(workKey, topicId))
            }
            val result = ConstConfigHelper.getValues(keys)
            // Keys are the stored keys, not plain topic ids; missing or empty values are skipped.
            for (res in result) {
                val value = res.value
                if (value.isNullOrEmpty()) continue
                //目前只有0 和 1
                val expand = value.toInt() != 1
                map[res.key] = expand
            }
            return map
        }
    }
}
