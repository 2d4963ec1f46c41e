/*
 * Holds one selectable filter entry: type sets its kind, and the mutable fields carry the chosen
 * question, error-rate range or display option.
 */
package com.xh.acldtch.module.book.dialogs

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum

data class QuestionFilterDataItem2(val type: Int) {
    companion object {
        const val TYPE_QUESTION: Int = 100
        const val TYPE_ERROR_RATE: Int = 101
        const val TYPE_OPTIONS_OF_DISPLAY: Int = 102
    }

    var isChecked: Boolean = false
    var questionName: String = ""
    var questionType: Int? = null
    var errorRateRangeEnum: ErrorRateRangeEnum? = null
    var optionsOfDisplayEnum: OptionsOfDisplayEnum? = null

    /**
     * Only type is compared, so entries of the same kind match even when their checked state or
     * payload differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionFilterDataItem2) return false

        return type == other.type
    }

    /**
     * Returning type keeps hashing consistent with equals.
     */
    override fun hashCode(): Int {
        AppMethodBeat.i(5225)
        AppMethodBeat.o(5225)
        return type
    }
}
