/*
 * Shows a prompt dialog that has only a confirm button and no title, built from a fixed layout.
 * Back and outside taps are disabled in initBodyData. show sets the button text and colour, body
 * padding and height scale, and a listener whose confirm dismisses. It then shows the dialog and
 * returns it, so confirm is the only path in this code that closes it.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog

class PromptNoneSelfDialog(
  context: Context,
) : BaseCustomDialog(context) {
  override fun initBodyData(view: View?) {
    AppMethodBeat.i(9713)
      setCancelable(false)
      setCanceledOnTouchOutside(false)
    AppMethodBeat.o(9713)
  }

  override fun getLayoutRes(): Int {
    return R.layout.dialog_prompt_none_self
  }

  companion object {
    private const val TAG: String = "PromptNoneSelfDialog"

    @JvmStatic
    fun show(
      context: Context,
    ): PromptNoneSelfDialog {
      AppMethodBeat.i(9742)
      val dialog = PromptNoneSelfDialog(context)
      dialog.setPostiveTextId(R.string.button_ok)
      dialog.setPositiveButtonDisableTextColor(R.color.color_14c49B)
      dialog.setMainBodyLayoutPadding(0)
      dialog.setMainBodyHeightScale(0.5f)
      dialog.setShowType(BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE)

      dialog.setDialogCommonListener(
        object : BaseCustomDialog.DialogCommonListener() {
          override fun onClickConfirm() {
              AppMethodBeat.i(9716)
              dialog.dismiss()
              AppMethodBeat.o(9716)
          }

          // Left empty; in this dialog only confirm dismisses.
          override fun onClickCancel() {}
        },
      )

      dialog.showDialog()
      AppMethodBeat.o(9742)
      return dialog
    }
  }
}
