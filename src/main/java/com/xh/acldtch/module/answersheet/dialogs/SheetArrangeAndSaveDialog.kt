/*
 * Shows a dialog with two save targets and reports the user's choice through a callback.
 * newInstance builds the dialog, attaches the callback and shows it, which makes onCreate inflate
 * the layout, wire both icons and size the window. Each icon sends the matching
 * SheetCreateTypeEnum modeType to onSaveSheet and then dismisses the dialog.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.answersheet.enums.SheetCreateTypeEnum
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 *
 *     描述 : 整理并保存弹窗
 *
 */
class SheetArrangeAndSaveDialog(context: Context) :
    Dialog(context, R.style.type_dialog) {

    var onSheetArrangeAndSaveCallback: OnSheetArrangeAndSaveCallback? = null

    companion object {
        fun newInstance(
            context: Context,
            onSheetArrangeAndSaveCallback: OnSheetArrangeAndSaveCallback,
        ): SheetArrangeAndSaveDialog {
            val dialog = SheetArrangeAndSaveDialog(context)
            // The callback is read inside the click handlers only when a tap happens, so it just
            // has to be set before the user taps; if it is null, a tap only dismisses.
            dialog.onSheetArrangeAndSaveCallback = onSheetArrangeAndSaveCallback
            dialog.show()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)

        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_sheet_arrange_and_save, null, false)
        setContentView(view)

        view.findViewById<View>(R.id.iv_save_history).shakeClickNoMsg {
            onSheetArrangeAndSaveCallback?.onSaveSheet(SheetCreateTypeEnum.HISTORY.modeType)
            dismiss()
        }
        view.findViewById<View>(R.id.iv_save_template).shakeClickNoMsg {
            onSheetArrangeAndSaveCallback?.onSaveSheet(SheetCreateTypeEnum.MINE_TEMPLATE.modeType)
            dismiss()
        }

        // The window attributes are applied after setContentView. The width comes from a shared
        // constant, and the height follows the inflated content.
        window?.let { win ->
            win.attributes = win.attributes.apply {
                // Dialog 大小
                width = Constants.TANCHUANG_WIDTH
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }

    interface OnSheetArrangeAndSaveCallback {
        fun onSaveSheet(modelType: Int)
    }

}
