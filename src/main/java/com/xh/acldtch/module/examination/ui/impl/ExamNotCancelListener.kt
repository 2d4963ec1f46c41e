/*
 * Dialog listener whose confirm click runs no code of its own.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.pribelio.component.base.dialogs.BaseCustomDialog

internal class ExamNotCancelListener: BaseCustomDialog.DialogCommonListener() {
    override fun onClickConfirm() {

    }
}
