/*
 * Delivers possibly null sheet data to a list, with isLoadMore separating further pages from a
 * first load.
 */
package com.xh.acldtch.module.answersheet.ui

import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.xhcore.common.base.IBaseView

interface IMoreSheetView :IBaseView {

    fun callbackMoreSheetData(t: SheetModulBean?, isLoadMore: Boolean)
}
