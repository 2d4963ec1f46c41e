/*
 * Confirm listener for a delete dialog; confirming runs no code of its own.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * 删除确认对话框监听器
 */
class DeleteSheetListener : BaseCustomDialog.DialogCommonListener() {

    override fun onClickConfirm() {
    }
}
