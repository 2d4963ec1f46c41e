/*
 * Stores the parsing bean on the activity, then opens ResourceCenterLocalActivity for a result
 * under TOLINK. The bean is set first, so it is already in place when the result returns.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import com.xh.acldlib.image.ResourceCenterLocalActivity
import com.xh.acldlib.sheet.bean.SheetParsingBean

class ShowParsingCreateCallback(val act: EditAnswerSheetAct, val parsingBean: SheetParsingBean) :
    () -> Unit {

    override fun invoke() {
        showResourceCenter()
    }

    private fun showResourceCenter() {
        act.parsingBean = parsingBean

        val intent = Intent(act, ResourceCenterLocalActivity::class.java)
        act.startActivityForResult(intent, EditAnswerSheetAct.TOLINK)
    }
}
