/*
 * Prepares the RecordPopup shown for a long-pressed question, choosing play mode or record mode
 * from the parsing data it is given.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldtch.module.answersheet.dialogs.RecordPopup

class QuestionLongClickSetUpViewCall (
    private val cwp: SheetParsingCwpBean?,
    private val parsingBean: SheetParsingBean?,
    private val act: AnswerSheetCorrectAct,
    private val view: View,
    private val sheetQuestionBean: SheetQuestionBean?
) : Function1<RecordPopup, Unit> {

    override fun invoke(popupWindow: RecordPopup) {
        // Play an existing recording when one is attached, otherwise offer to record
        if (cwp != null && parsingBean != null) {
            // Playback needs both cwp and parsingBean to be non-null.
            popupWindow.initPlay(ParsingLongClickCallback(act, cwp, parsingBean))
        } else if (parsingBean != null) {
            // Reached when cwp is null; if parsingBean is also null, neither mode is set up and
            // the popup is left unconfigured.
            popupWindow.initRecord(ParsingCreateAction(act, view, parsingBean, sheetQuestionBean))
        }
    }
}
