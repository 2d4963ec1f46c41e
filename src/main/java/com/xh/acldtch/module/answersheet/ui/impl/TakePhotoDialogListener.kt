/*
 * Runs when the hand-back dialog is confirmed. If the question already has ten or more photoInfo
 * entries, it shows a toast and stops. Otherwise it clears the answer, reports that to the adapter
 * with the span (defaulting to 6), and opens the photo screen for the question.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldtch.R
import com.xh.acldtch.widget.HandBackDialog
import com.xh.view.ToastUtil

internal class TakePhotoDialogListener(
    private val sheetBean: SheetQuestionBean?,
    private val act: AnswerSheetCorrectAct
) : HandBackDialog.IDialog {

    override fun sure() {
        // At 10 or more photoInfo entries no camera opens and the answer is kept.
        if (sheetBean?.photoInfo != null && sheetBean.photoInfo?.size!! >= 10) {
            ToastUtil.showShort(act, "最多只能添加10次图片哦")
            return
        }
        sheetBean?.answer = null
        act.findViewById<SheetRecyclerView>(R.id.answerSheetCorrectRecycler)
            .adapter?.onAnswerChange(sheetBean?.id ?: "", null, sheetBean?.span ?: 6)
        if (sheetBean?.photoInfo != null) {
            act.openTakePhoto(sheetBean)
        } else {
            act.openTakePhoto(sheetBean)
        }
    }

    /**
     * Cancelling leaves the question as it is.
     */
    override fun cancel() {}

}
