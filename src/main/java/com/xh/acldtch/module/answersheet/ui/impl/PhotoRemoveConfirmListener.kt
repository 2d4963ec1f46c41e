/*
 * Runs when removal of a question photo is confirmed. It drops the photo at the event's position,
 * marks the question changed, and pushes the new list to the adapter before refreshing that
 * question's row.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.event.SheetPhotoEvent
import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog

internal class PhotoRemoveConfirmListener(
    private val sheetBean: SheetQuestionBean?,
    private val event: SheetPhotoEvent,
    private val act: AnswerSheetCorrectAct
) : BaseCustomDialog.DialogCommonListener() {
    override fun onClickConfirm() {
        super.onClickConfirm()
        val answerPhotos = sheetBean?.answerPhotos
        // An out-of-range position removes nothing, yet the question is still marked changed and
        // refreshed.
        if (answerPhotos != null && event.position < answerPhotos.size) {
            answerPhotos.removeAt(event.position)
        }
        sheetBean?.answerPhotos = answerPhotos
        sheetBean?.change = true
        val recyclerView = act.findViewById<SheetRecyclerView>(R.id.answerSheetCorrectRecycler)
        // When the bean or its list is null, the adapter receives an empty id and an empty list.
        recyclerView.adapter?.onPhotosChange(sheetBean?.id ?: "", sheetBean?.answerPhotos ?: ArrayList())
        SheetHelper.notifyChangeItemById(recyclerView, sheetBean?.id)
    }
}
