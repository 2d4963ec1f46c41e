/*
 * Zero-argument callback that hands SheetQuestionType.RECORDING to the wrapped block each time it
 * runs.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldlib.sheet.bean.SheetQuestionType

internal class ModifyTypeRecording(private val block: (SheetQuestionType) -> Unit) : () -> Unit {
    override fun invoke() {
        block.invoke(SheetQuestionType.RECORDING)
    }
}
