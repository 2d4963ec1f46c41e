/*
 * Writes text received for a question into its bean, clears change and sets needNotify, then asks
 * SheetHelper to refresh that question's row by id in the correction recycler.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R

internal class HandlePhotoTextCallback(
    private val sheetBean: com.xh.acldlib.sheet.bean.SheetQuestionBean?,
    private val act: AnswerSheetCorrectAct
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        sheetBean?.text = text
        sheetBean?.change = false
        sheetBean?.needNotify = true
        val sheetRecyclerView = act.findViewById<SheetRecyclerView>(R.id.answerSheetCorrectRecycler)
        SheetHelper.notifyChangeItemById(
            sheetRecyclerView,
            sheetBean?.id)
    }
}
