/*
 * Drives an answer-sheet list screen: refresh completion, data, top text and results of batch
 * actions.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.pribelio.component.base.baseview.IBaseActView

interface IAnswerSheetListView : IBaseActView {

    fun onRefreshComplete()

    fun setSheetData(data: SheetModulBean?)

    fun updateTopText(isCancel: Boolean)

    fun batchDeleteSuccess(selectIds: Set<String>)

    /**
     * One callback covers both directions, selected by isUp.
     */
    fun batchUpSuccess(selectIds: Set<String>, isUp: Boolean)
}
