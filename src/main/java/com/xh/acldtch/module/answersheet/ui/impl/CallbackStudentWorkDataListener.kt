package com.xh.acldtch.module.answersheet.ui.impl

import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * Listener whose confirm callback is empty and does not call the base implementation.
 */
internal class CallbackStudentWorkDataListener() : BaseCustomDialog.DialogCommonListener() {

    // Confirming only dismisses the dialog; nothing else to do here.
    override fun onClickConfirm() {
    }
}
