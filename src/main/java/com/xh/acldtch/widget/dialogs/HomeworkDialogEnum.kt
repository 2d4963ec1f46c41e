package com.xh.acldtch.widget.dialogs

/**
 * Where the homework assignment dialog was opened from.
 */
enum class HomeworkDialogEnum {
    POOL_WORK, COPY_POOL_WORK, ROLL_WORK, WRONG_WORK, SHEET_WORK, SHEET_WORK_OF_EDIT, AI_LISTENER
}
