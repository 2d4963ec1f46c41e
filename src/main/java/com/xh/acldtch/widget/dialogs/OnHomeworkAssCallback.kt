/*
 * Declares six callbacks, each receiving the Dialog that raised it. onSaveToSheet also receives an
 * integer modelType.
 */
package com.xh.acldtch.widget.dialogs

import android.app.Dialog

interface OnHomeworkAssCallback {
    fun onAssignmentExamWork(dialog: Dialog)
    fun onAssignmentWork(dialog: Dialog)
    fun onAssignmentPaperWork(dialog: Dialog)
    fun onAssignmentWrongWork(dialog: Dialog)
    fun onSaveToRoll(dialog: Dialog)
    fun onSaveToSheet(dialog: Dialog, modelType: Int)
}
