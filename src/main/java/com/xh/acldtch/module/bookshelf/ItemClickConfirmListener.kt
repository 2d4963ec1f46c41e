package com.xh.acldtch.module.bookshelf

import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * Dialog listener whose confirm callback has an empty body, so confirming triggers nothing here.
 */
internal class ItemClickConfirmListener() : BaseCustomDialog.DialogCommonListener() {
    override fun onClickConfirm() {
    }
}
