/*
 * Holds one page of question-id entries with its total count and page number; the list defaults to
 * null.
 */
package com.xh.acldtch.module.wrongtikunew.bean

import com.xh.acldtch.widget.LeftQuestionIdsBean

data class WrongDataNew(
    val list: List<LeftQuestionIdsBean>? = null,
    val total: Int,
    val pageNo: Int
)
