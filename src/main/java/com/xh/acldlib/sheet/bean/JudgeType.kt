package com.xh.acldlib.sheet.bean

/** The two answers of a judge question, as they stand in the answer text. */
enum class JudgeType(val value: String) {
    RIGHT("T"), // 对
    WRONG("F"); // 错

    companion object {
        /** Keeps a judge question's answer only when it is one of the two; anything else is cleared. */
        @JvmStatic
        fun checkSheetQuestion(sheetQuestionBean: SheetQuestionBean) {
            if (values().none { it.value == sheetQuestionBean.answer }) {
                sheetQuestionBean.answer = null
            }
        }
    }
}
