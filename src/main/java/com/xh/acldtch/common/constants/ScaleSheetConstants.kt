package com.xh.acldtch.common.constants

import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.bean.CorrectType

/**
 * Constants of the scale (split) sheet correction.
 */
object ScaleSheetConstants {

    /**
     * What the empty area of the scale sheet correction says: the question is no art question,
     * or the chosen correction tab (a CorrectType, by its ordinal) has no student.
     */
    enum class ScaleSheetEmptyState(val text: String, val resId: Int) {
        NOT_ARTS_EMPTY("该题不是美术题，不支持按比例批改", R.mipmap.ic_empty_topic_data),
        RIGHT_EMPTY("没有答对的学生", R.mipmap.ic_empty_topic_data),
        NO_CORRECT_EMPTY("没有未批改的学生", R.mipmap.ic_empty_topic_data),
        WRONG_EMPTY("没有答错的学生", R.mipmap.ic_empty_topic_data),
        HALF_RIGHT_EMPTY("没有半对的学生", R.mipmap.ic_empty_topic_data),
        EMPTY_EMPTY("没有未作答的学生", R.mipmap.ic_empty_topic_data);

        companion object {
            @JvmStatic
            fun getEnumByTabCorrect(correctType: Int): ScaleSheetEmptyState =
                when (correctType) {
                    CorrectType.RIGHT.ordinal -> RIGHT_EMPTY
                    CorrectType.WRONG.ordinal -> WRONG_EMPTY
                    CorrectType.HALF_RIGHT.ordinal -> HALF_RIGHT_EMPTY
                    CorrectType.EMPTY.ordinal -> EMPTY_EMPTY
                    else -> NO_CORRECT_EMPTY
                }
        }
    }
}
