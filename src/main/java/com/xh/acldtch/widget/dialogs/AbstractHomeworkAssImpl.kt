/*
 * Gives the four homework-assignment callbacks empty bodies so subclasses override only the ones
 * they need.
 */
package com.xh.acldtch.widget.dialogs

import android.app.Dialog

abstract class AbstractHomeworkAssImpl : OnHomeworkAssCallback {
    override fun onAssignmentWrongWork(dialog: Dialog) {

    }

    override fun onSaveToSheet(dialog: Dialog, modelType: Int) {

    }

    override fun onSaveToRoll(dialog: Dialog) {

    }

    override fun onAssignmentPaperWork(dialog: Dialog) {

    }
}
