/*
 * Describes one question-type title: key is the index as text, and sheetQuestionType turns the
 * nullable systemType into a SheetQuestionType.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldlib.sheet.bean.SheetQuestionType
import java.io.Serializable
import java.util.HashMap

class TopicTitleRequestBean(
    val titleName: String?,
    val index: Int,
    val questionStartNum: Int, //题型第一题的题号
) : Serializable {

    var questionNumMap: HashMap<String, String>? = null
    var topicNoSet: Set<Int>? = null

    var questionNumStr: String? = null
    var questionId: String? = null

    var systemType: Int? = null
    val key: String
        get() = this.index.toString()

    /**
     * Replaces the stored map reference as given, including null.
     */
    fun bindQuestionNumMap(questionNumMap: HashMap<String, String>?) {
        this.questionNumMap = questionNumMap
    }

    val sheetQuestionType: SheetQuestionType?
        get() {
            val type = systemType ?: return null
            val typeEx = SheetQuestionType.getType(type)
            return if (SheetQuestionType.NONE == typeEx) null else typeEx
        }
}
