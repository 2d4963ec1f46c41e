/*
 * Ties each AI action to its numeric code and its button label.
 */
package com.pribelio.widget.autocorrect.consts

/**
 * AI 操作栏的操作；value 即英语作文接口的 mode
 */
enum class AiActionBarEnum(val value: Int, val actionText: String) {
    Default(0, ""),
    SpellCheck(1, "拼写检查"),
    GrammarCheck(2, "语法检查"),
    StatementOptimization(3, "表述优化"),
    AiModelText(4, "AI模仿范文"),
    AiEvaluation(5, "AI评价"),
    TEXT_OCR(6, "文字识别");

    companion object {
        /**
         * Codes that match no constant, such as 9, fall back to Default instead of null.
         */
        @JvmStatic
        fun valuesOf(value: Int): AiActionBarEnum = values().firstOrNull { it.value == value } ?: Default
    }
}
