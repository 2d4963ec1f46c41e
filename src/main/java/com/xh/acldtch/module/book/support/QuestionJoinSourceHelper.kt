/*
 * Builds lookups from question or topic id to a JoinSourceBean, either from question pool beans or
 * from roll topics. Null input yields an empty map. When a key repeats, the later entry overwrites
 * the earlier one.
 */
package com.xh.acldtch.module.book.support

import com.xh.acldlib.bean.roll.RollTopicBean
import com.xh.acldtch.module.book.bean.QuestionPoolBean
import com.pribelio.widget.question.bean.JoinSourceBean

/**
 *
 * Desc: 作答状态详情工具类
 *
 */
object QuestionJoinSourceHelper {

    /**
     * 根据传入的数据数据生成
     */
    @JvmStatic
    fun generateMap(poolBeans: List<QuestionPoolBean>?): Map<String, JoinSourceBean> {
        val map = mutableMapOf<String, JoinSourceBean>()
        if (poolBeans != null) {
            for (item in poolBeans) {
                // 优先取父题组
                if (item.type == 1) {
                    val joinSource = item.getJoinSource() ?: continue
                    // The group's tag and each id in its childList all map to the same
                    // JoinSourceBean, so a child can be looked up directly.
                    map[item.getTag()] = joinSource
                    val childList = item.childList
                    for (topicId in childList) {
                        map[topicId] = joinSource
                    }
                }
            }
        }

        return map
    }

    /**
     * 根据传入的APU数据结构生成
     */
    @JvmStatic
    fun generateMapByTopic(topics: MutableList<RollTopicBean>?): MutableMap<String, JoinSourceBean> {
        val map = mutableMapOf<String, JoinSourceBean>()
        if (topics != null) {
            for (item in topics) {
                // Topics lacking either a join source or a topicId are skipped.
                val joinSource = item.joinSource ?: continue
                if (item.topicId != null) {
                    map[item.topicId!!] = joinSource
                }
            }
        }

        return map
    }

}
