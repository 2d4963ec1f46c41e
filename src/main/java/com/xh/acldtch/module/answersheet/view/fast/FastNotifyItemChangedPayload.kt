/*
 * Sealed payload types; the one case wraps a question item whose input changed.
 */
package com.xh.acldtch.module.answersheet.view.fast

sealed class FastNotifyItemChangedPayload {
    /**
     * 输入框内容变化
     */
    data class InputQuestionChange(
        val item: SheetFastQuestionItem? = null,
    ) : FastNotifyItemChangedPayload()
}
