/*
 * Declares the presenter for building an answer sheet. It generates the sheet and saves it with a
 * name, type, subject and grade. Its reqOcrkk callback receives a nullable string.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.xhcore.common.base.IBasePresenter

interface IEditAnswerSheetPresenter : IBasePresenter {

    /**
     * 生成答题卡
     */
    fun generateAnswerSheet()

    /**
     * 保存答题卡
     */
    fun onSaveSheet(
        sheetName: String,
        sheetType: Int,
        sheetBean: SheetBean,
        subjectId: Int,
        gradeId: Int
    )

    fun reqOcrkk(url: String, block: (String?) -> Unit)
}
