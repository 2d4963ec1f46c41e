/*
 * Each call fills a SheetExtDataDto's createFileData from the file-creation parameters this
 * callback was built with.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.bean.SheetExtDataDto
import com.xh.acldtch.module.answersheet.cratefile.SheetCrateFileParams

class FileAnswerSheetToViewCallback(
    private val sheetFileCreateParam: SheetCrateFileParams
) : (SheetExtDataDto) -> Unit {
    override fun invoke(dto: SheetExtDataDto) {
        dto.createFileData = sheetFileCreateParam.getSheetExtDataCrateFileDto()
    }
}
