/*
 * Looks up show-board entries for a given work, question, blank index and student, delegating both
 * the storage query and key building to DataUtils. The map from getShowBoardMap can be passed to
 * isShowBroad or getShowBroad, which rebuild the entry key with getKey and look it up. A null
 * workId or an empty map yields null or false without any lookup.
 */
package com.xh.acldtch.manager

import com.xh.acldtch.module.work.bean.ShowBoardTopicBean
import com.xh.acldtch.module.work.widget.DataUtils
import kotlin.jvm.JvmStatic

object TopicShowBroadManager {


    @JvmStatic
    fun getShowBoardMap(workId: String?, questionId: String): Map<String, ShowBoardTopicBean>? {
        // A null workId returns before DataUtils is queried.
        if (workId == null) return null
        return DataUtils.queryShowBoardMap(workId, questionId)
    }


    @JvmStatic
    fun getKey(
        workId: String,
        questionId: String,
        emptyIndex: Int,
        studentId: Long,
    ): String {
        return DataUtils.getShowBoardTopicKey(workId, questionId, emptyIndex, studentId)
    }

    @JvmStatic
    fun isShowBroad(
        workId: String?,
        questionId: String,
        emptyIndex: Int,
        studentId: Long,
        showBoardBeansMap: Map<String, ShowBoardTopicBean>?,
    ): Boolean {
        if (workId == null) return false
        if (showBoardBeansMap.isNullOrEmpty()) return false
        // A hit requires the map's keys to match what getKey builds from these four values. For a
        // given workId, a different emptyIndex or studentId produces a different key.
        return showBoardBeansMap.get(getKey(workId, questionId, emptyIndex, studentId)) != null

    }


    @JvmStatic
    fun getShowBroad(
        workId: String?,
        questionId: String,
        emptyIndex: Int,
        studentId: Long,
        showBoardBeansMap: Map<String, ShowBoardTopicBean>?,
    ): ShowBoardTopicBean? {
        // Uses the same guards as isShowBroad but returns the entry itself, or null when there is
        // no match.
        if (workId == null) return null
        if (showBoardBeansMap.isNullOrEmpty()) return null
        return showBoardBeansMap.get(getKey(workId, questionId, emptyIndex, studentId))
    }

}
