/*
 * Lets the user edit a work name in a dialog that cannot be cancelled and returns the trimmed name
 * through a callback. show configures the base dialog, stores the starting name in defWorkName and
 * installs the button listener before calling showDialog. initBodyData later fills the field from
 * defWorkName, limits the input and opens the keyboard. Confirm rejects a blank name with a toast
 * and otherwise passes the name and the dialog to confirm, while cancel closes the keyboard and
 * the dialog through dismiss.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.xhcore.common.util.XHKeyBoardUtil
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.EmojoInputFilter
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast

class ChangeWorkNameDialog(
    context: Context
) : BaseCustomDialog(context) {

    /**
     * Read once in initBodyData, so it must be set before the body is built, as show does.
     */
    var defWorkName: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_change_work_name
    }

    private var etWorkName: EditText? = null

    override fun initBodyData(body: View?) {
        AppMethodBeat.i(9598)
        // Back presses and outside touches are ignored, so only the dialog's buttons close it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        etWorkName = body?.findViewById(R.id.etWorkName)
        etWorkName?.run {
            setText(defWorkName)
            // Input is capped at 50 characters and passed through the emoji filter.
            filters = arrayOf(EmojoInputFilter(), InputFilter.LengthFilter(50))
            try {
                // Places the cursor after the preset name. Any failure is swallowed and the
                // default cursor is kept.
                setSelection(text.length)
            } catch (e: Throwable) {
            }
        }
        body?.findViewById<TextView>(R.id.tvClear)?.shakeClickNoMsg {
            AppMethodBeat.i(9587)
            etWorkName?.editableText?.clear()
            AppMethodBeat.o(9587)
        }
        etWorkName?.apply {
            // The keyboard opens after a 200 ms delay rather than at once.
            postDelayed({
                AppMethodBeat.i(9607)
                XHKeyBoardUtil.openKeybord(this, context)
                AppMethodBeat.o(9607)
            }, 200)
        }
        AppMethodBeat.o(9598)
    }

    /**
     * Surrounding spaces are trimmed, so input of only spaces counts as empty.
     */
    private val workName: String get() = etWorkName?.text?.toString()?.trim() ?: ""

    override fun dismiss() {
        AppMethodBeat.i(9603)
        etWorkName?.run {
            // The keyboard is closed before super.dismiss, while the field is still attached.
            XHKeyBoardUtil.closeKeybord(this, this.context)
        }
        super.dismiss()
        AppMethodBeat.o(9603)
    }

    companion object {
        private const val TAG = "ChangeWorkNameDialog"

        @JvmStatic
        fun show(
            context: Context,
            title: String,
            workName: String,
            confirm: (String, ChangeWorkNameDialog) -> Unit
        ): ChangeWorkNameDialog {
            AppMethodBeat.i(9592)
            val dialog = ChangeWorkNameDialog(context)
            dialog.setPostiveTextId(R.string.text_sure)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.text_cancel)
            dialog.setNegativeButtonTextColor(R.color.color_999999)
            dialog.setMainBodyLayoutPadding(0)
            dialog.setMainBodyHeightScale(0.5f)
            dialog.setTitleNameText(title)
            dialog.setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            dialog.setClickSureBtnCallDismiss(false)
            dialog.defWorkName = workName
            dialog.setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {

                override fun onClickConfirm() {
                    AppMethodBeat.i(9628)
                    val workName = dialog.workName
                    // A blank name shows a toast and returns without calling confirm.
                    if (workName.isEmpty()) {
                        toast("作业名不能为空")
                        AppMethodBeat.o(9628)
                        return
                    }
                    // The dialog is handed to confirm so the caller can decide when to close it.
                    confirm.invoke(workName, dialog)
                    AppMethodBeat.o(9628)
                }

                override fun onClickCancel() {
                    AppMethodBeat.i(9632)
                    dialog.dismiss()
                    AppMethodBeat.o(9632)
                }
            })
            dialog.showDialog()
            AppMethodBeat.o(9592)
            return dialog
        }
    }
}
