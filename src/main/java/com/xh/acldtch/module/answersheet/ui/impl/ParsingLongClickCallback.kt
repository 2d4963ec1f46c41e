package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean

/**
 * Handles the chosen long-click action: index 0 plays the courseware, any other deletes the parsing.
 */
internal class ParsingLongClickCallback(
    private val act: AnswerSheetCorrectAct,
    private val cwp: SheetParsingCwpBean,
    private val parsingBean: SheetParsingBean?
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        when (index) {
            // parsingBean must be non-null for either index; a null one throws before any action
            // runs.
            0 -> act.sheetParsingEditViewHelper.playParsingCwp(cwp, parsingBean!!)
            else -> {
                // The delete confirmation gets an empty completion callback.
                act.sheetParsingEditViewHelper.showDeleteParsingConfirm(parsingBean!!) {
                }
            }
        }
    }
}
