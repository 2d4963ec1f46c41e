/*
 * Zero-argument callback that hands SheetQuestionType.ARTS to the wrapped block each time it runs.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldlib.sheet.bean.SheetQuestionType

internal class ModifyTypeArts(private val block: (SheetQuestionType) -> Unit) : ()->Unit {
    override fun invoke() {
        block.invoke(SheetQuestionType.ARTS)
    }
}
