package com.xh.acldtch.module.answersheet.enums

/**
 * Where a new answer sheet is made from: an earlier sheet, a template, or the teacher's template.
 */
enum class SheetCreateTypeEnum(val modeType: Int) {
    HISTORY(1), TEMPLATE(2), MINE_TEMPLATE(3)
}
