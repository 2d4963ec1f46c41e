/*
 * Holds one title's numbering data; startNum can be changed after construction.
 */
package com.xh.acldtch.module.answersheet.bean

data class SheetQuestionNumTestBean(
        val titleName: String?,
        val titleIndex: Int,
        var startNum: Int,
        val contentAllNum: Int
)
