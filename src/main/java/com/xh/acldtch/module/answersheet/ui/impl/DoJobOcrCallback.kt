package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldtch.R

/**
 * Runs OCR on the picture at the given path and writes the result into the question,
 * or just clears the question's change flag when there is no picture.
 */
internal class DoJobOcrCallback(
    private val act: AnswerSheetCorrectAct,
    private val block: () -> Unit) :
    Function2<String, String, Unit> {

    override fun invoke(path: String, questionId: String) {
        // An empty path skips OCR and only clears the change flag before block runs.
        if (path.isEmpty()) {
            val questionBean =
                com.xh.acldlib.sheet.SheetHelper.getQuestionById(
                    act.findViewById(R.id.answerSheetCorrectRecycler),
                    questionId)
            questionBean?.change = false
            block.invoke()
            return
        }
        (act.presenter as com.xh.acldtch.module.answersheet.presenter.impl.AnswerSheetAllCorrectPreImpl)
            .reqOcrkk(path) {
                // The question is looked up by id again once the OCR text arrives, not captured
                // beforehand.
                val questionBean =
                    com.xh.acldlib.sheet.SheetHelper.getQuestionById(
                        act.findViewById(R.id.answerSheetCorrectRecycler),
                        questionId)
                questionBean?.text = it
                // If the question is no longer found, the adapter is still told, with an empty id.
                act.findViewById<com.xh.acldlib.sheet.SheetRecyclerView>(R.id.answerSheetCorrectRecycler)
                    .adapter?.onTextChange(questionBean?.id ?: "", it)
                questionBean?.change = false
                // block runs last in both branches, after the change flag is cleared.
                block.invoke()
            }
    }

}
