/*
 * Routes a path for a question: an empty path finishes at once, and any other path is sent to the
 * presenter's reqOcrkk.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R

internal class DoJobPathCallback(
    private val act: EditAnswerSheetAct,
    private val block: () -> Unit
) : (String, String) -> Unit {

    override fun invoke(path: String, questionId: String) {
        // With no path to submit, the question is marked unchanged and block runs, so the caller
        // still continues.
        if (path.isEmpty()) {
            var bean = SheetHelper.getQuestionById(
                act.findViewById<SheetRecyclerView>(R.id.rlSheetList),
                questionId
            )
            bean?.change = false
            block()

            return
        }
        // DoJobQuestionCallback later writes the result to the question and then runs block.
        act.presenter.reqOcrkk(path, DoJobQuestionCallback(act, questionId, block))
    }
}
