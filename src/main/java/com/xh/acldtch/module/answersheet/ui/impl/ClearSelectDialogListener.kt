/*
 * Dialog listener whose only override clears the selected answers in the activity's sheet list
 * when the dialog is confirmed.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog

class ClearSelectDialogListener(val act: EditAnswerSheetAct) : BaseCustomDialog.DialogCommonListener() {
    override fun onClickConfirm() {
        act.findViewById<SheetRecyclerView>(R.id.rlSheetList).clearSelectAnswer()
    }
}
