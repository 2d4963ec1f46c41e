/*
 * Dialog listener whose confirm action moves on to the presenter's total-score change dialog for
 * the stored work id.
 */
package com.xh.acldtch.module.examination.presenter.impl

import com.pribelio.component.base.dialogs.BaseCustomDialog

class TopicPackDialogListener(
    private val presenter: ExaminDetailPresenter,
    private val workId: String
) : BaseCustomDialog.DialogCommonListener() {
    override fun onClickConfirm() {
        presenter.showTotalChangeTipDialog(workId)
    }
}
