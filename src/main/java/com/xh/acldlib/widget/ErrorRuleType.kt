package com.xh.acldlib.widget

/** What a wrong multiple choice with some right options scores (CalcRules.errorRules): nothing, or the right options' scores. */
enum class ErrorRuleType(val value: Int) {
    noScoreChoices(1),
    OptionScoreAndOneOptionGets(2);

    companion object {
        @JvmStatic
        fun convert(value: Int?): ErrorRuleType = values().firstOrNull { it.value == value } ?: noScoreChoices
    }
}
