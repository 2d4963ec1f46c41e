/*
 * Handles a picture path and question id for the answer-sheet recycler. An empty path only clears
 * the question's change flag. Any other path goes to the presenter's reqOcrkk, and its callback
 * writes the returned text into the question bean and the adapter. In both cases block runs last.
 * The presenter must be an AnswerSheetAllCorrectPreImpl, or the cast throws.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R

internal class DoJobOcrCallbackAlt(
    private val act: AnswerSheetCorrectAct,
    private val block: () -> Unit
) :
    Function2<String, String , Unit> {

    override fun invoke(path: String, questionId : String) {
        if (path.isEmpty()) {
            val questionBean =
                SheetHelper.getQuestionById(
                    act.findViewById(R.id.answerSheetCorrectRecycler),
                    questionId)
            questionBean?.change = false
            block.invoke()
            return
        }
        (act.presenter as com.xh.acldtch.module.answersheet.presenter.impl.AnswerSheetAllCorrectPreImpl)
            .reqOcrkk(path) {
                // The question is looked up again inside the callback, so the bean found then gets
                // the text; if none is found, the null-safe calls skip it.
                val questionBean =
                    SheetHelper.getQuestionById(
                        act.findViewById(R.id.answerSheetCorrectRecycler),
                        questionId)
                questionBean?.text = it
                act.findViewById<SheetRecyclerView>(R.id.answerSheetCorrectRecycler)
                    .adapter?.onTextChange(questionBean?.id ?: "", it)
                questionBean?.change = false
                block.invoke()
            }
    }

}
