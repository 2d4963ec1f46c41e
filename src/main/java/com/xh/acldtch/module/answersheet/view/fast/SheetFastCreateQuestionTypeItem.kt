/*
 * Pairs a display name and question type with a factory lambda; buildQuestionItem hands this entry
 * to the factory to get a new question item.
 */
package com.xh.acldtch.module.answersheet.view.fast

import com.xh.acldlib.sheet.bean.SheetQuestionType

data class SheetFastCreateQuestionTypeItem(
    val name: String,
    val questionType: SheetQuestionType,
    private val creator: (SheetFastCreateQuestionTypeItem) -> SheetFastQuestionItem
) {
    fun buildQuestionItem(): SheetFastQuestionItem {
        return creator.invoke(this)
    }
}
