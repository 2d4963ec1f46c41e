/*
 * Opens the parsing-create view at the given view for parsingBean, with the allowed create types
 * taken from SheetParsingBean.getCanCreateType for the question, which may be null.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View

internal class ParsingCreateAction(
    private val act: AnswerSheetCorrectAct,
    private val view: View,
    private val parsingBean: com.xh.acldlib.sheet.bean.SheetParsingBean,
    private val sheetQuestionBean: com.xh.acldlib.sheet.bean.SheetQuestionBean?
) : Function0<Unit> {
    override fun invoke() {
        act.sheetParsingEditViewHelper.showParsingCreate(
            view,
            parsingBean,
            com.xh.acldlib.sheet.bean.SheetParsingBean.getCanCreateType(sheetQuestionBean)
        )
    }
}
