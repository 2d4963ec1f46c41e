/*
 * Describes one filter row: its kind and checked flag, plus the data each kind displays.
 */
package com.xh.acldtch.module.book.dialogs

import com.xh.acldlib.questionfilter.ErrorRateRangeEnum
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum

/**
 * Only type is in the constructor, so equals, hashCode and copy use type alone: two error-rate
 * items with different ranges count as equal.
 */
data class QuestionFilterDataItem(
    val type: Int
) {
    var isChecked = false

    var questionType: Int? = null
    var questionName: String? = ""

    var errorRateRangeEnum: ErrorRateRangeEnum? = null
    var optionsOfDisplayEnum: OptionsOfDisplayEnum? = null

    companion object {
        /**
         * 题型
         */
        const val TYPE_QUESTION = 100

        /**
         * 错误率
         */
        const val TYPE_ERROR_RATE = 101

        /**
         * 选项显示
         */
        const val TYPE_OPTIONS_OF_DISPLAY = 102
    }
}
