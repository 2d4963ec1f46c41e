/*
 * Zero-argument callback that hands SheetQuestionType.COMPLETION_KEYBOARD to the wrapped block
 * each time it runs.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldlib.sheet.bean.SheetQuestionType

internal class ModifyTypeCompletionKeyboard(private val block: (SheetQuestionType) -> Unit) : () -> Unit {
    override fun invoke() {
        block.invoke(SheetQuestionType.COMPLETION_KEYBOARD)
    }
}
