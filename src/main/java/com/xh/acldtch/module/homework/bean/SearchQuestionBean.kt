/*
 * Serializable record of one searched question; its helpers look up a display name for the user
 * type and pick the topic id to use.
 */
package com.xh.acldtch.module.homework.bean

import com.xh.acldtch.common.db.DBUtil
import java.io.Serializable

data class SearchQuestionBean(
    val parentTopicId: String,
    val createTime: String,
    val topicId: String,
    val name: String,
    val questionUserType: Int,//题目类型
    val workId: String,
    val questionSystemType: Int,//题目状态
    val schedule: Int,//状态

    val content: String,
    val contentUrl: String,


) : Serializable {
    fun getUserTypeName(): String {
        val qut = DBUtil.getQuestionUserTypeService().query(questionUserType.toLong())
        if (qut != null) {
            return qut.name
        }
        // Falls back to an empty string when the lookup finds no type for this id.
        return ""
    }

    /**
     * 有效题目ID
     */
    fun getValidTopicId(): String {
        // Uses the parent id unless it equals "0", so parentTopicId "12" yields "12", while "0"
        // yields topicId.
        return if (parentTopicId != "0") parentTopicId else topicId
    }
}
