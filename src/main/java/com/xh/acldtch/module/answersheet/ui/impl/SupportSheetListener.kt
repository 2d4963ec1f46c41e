package com.xh.acldtch.module.answersheet.ui.impl

import com.pribelio.component.base.dialogs.BaseCustomDialog

/**
 * supportSheet 对话框监听器
 */
class SupportSheetListener : BaseCustomDialog.DialogCommonListener()
