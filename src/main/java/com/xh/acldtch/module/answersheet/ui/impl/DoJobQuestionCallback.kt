/*
 * Writes a presenter result string into the sheet question found by id, clears its change flag,
 * and then runs the completion block.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R

internal class DoJobQuestionCallback(
    private val act: EditAnswerSheetAct,
    private val questionId: String,
    private val block: () -> Unit
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        // If the lookup returns null, both assignments are skipped, but block still runs.
        var bean = SheetHelper.getQuestionById(
            act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
            questionId
        )
        bean?.text = s

        bean?.change = false

        block()
    }
}
