/*
 * Zero-argument callback that hands SheetQuestionType.CHOICE_SINGLE to the wrapped block each time
 * it runs.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldlib.sheet.bean.SheetQuestionType

internal class ModifyTypeChoiceSingle(private val block: (SheetQuestionType) -> Unit) : ()->Unit {
    override fun invoke() {
        block.invoke(SheetQuestionType.CHOICE_SINGLE)
    }
}
