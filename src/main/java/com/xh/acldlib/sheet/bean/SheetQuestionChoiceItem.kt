package com.xh.acldlib.sheet.bean

/** The options of a choice question: the letters A, B, C, … up to its option count. */
class SheetQuestionChoiceItem {
    companion object {
        private const val FIRST_OPTION = 'A'

        /**
         * Keeps of a choice question's answer only the letters of its options, once each and in
         * order; a single choice keeps the first of them. No letter left clears the answer.
         */
        @JvmStatic
        fun checkSheetQuestion(sheetQuestionBean: SheetQuestionBean) {
            val options = (0 until sheetQuestionBean.optionNum).map { FIRST_OPTION + it }.toSet()
            var letters = sheetQuestionBean.answer.orEmpty().uppercase()
                .filter { it in options }.toSet().sorted()
            if (sheetQuestionBean.questionType == SheetQuestionType.CHOICE_SINGLE) {
                letters = letters.take(1)
            }
            sheetQuestionBean.answer = if (letters.isEmpty()) null else letters.joinToString("")
        }
    }
}
