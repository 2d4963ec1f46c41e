/*
 * Zero-argument callback that hands SheetQuestionType.JUDGE_RESULT to the wrapped block each time
 * it runs.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldlib.sheet.bean.SheetQuestionType

internal class ModifyTypeJudgeResult(private val block: (SheetQuestionType) -> Unit) : () -> Unit {
    override fun invoke() {
        block.invoke(SheetQuestionType.JUDGE_RESULT)
    }
}
