/*
 * Shows a dialog that cannot be cancelled by back or outside taps, displaying a work name and two
 * option buttons, and reports the choice to a callback as 0 or 1. The companion show builds and
 * styles the dialog, stores defWorkName and confirm, then calls showDialog. initBodyData reads
 * both fields, and show assigns them before showDialog. The negative button only dismisses, so
 * confirm is never called on cancel.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.widget.FontTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class HomeWorkShareDialog(
  context: Context,
) : BaseCustomDialog(context) {
  private var tvName: FontTextView? = null

  var defWorkName: String? = null
  var confirm: ((Int) -> Unit)? = null

  override fun initBodyData(view: View?) {
    AppMethodBeat.i(9881)
      setCancelable(false)
      setCanceledOnTouchOutside(false)
      tvName = view?.findViewById(R.id.tvName)
      tvName?.text = defWorkName
      // The first option passes 0 and the second passes 1, and each then dismisses. If confirm is
      // null, tapping only dismisses.
      view?.findViewById<FontTextView?>(R.id.tvToResponse)?.shakeClickNoMsg {
          confirm?.invoke(0)
          dismiss()
      }
      view?.findViewById<FontTextView?>(R.id.tvToSchool)?.shakeClickNoMsg {
          confirm?.invoke(1)
          dismiss()
      }
    AppMethodBeat.o(9881)
  }

  override fun getLayoutRes(): Int {
    return R.layout.dialog_homework_share
  }

  companion object {
    private const val TAG: String = "HomeWorkShareDialog"

    @JvmStatic
    fun show(
      context: Context,
      workName: String,
      confirm: (Int) -> Unit,
    ): HomeWorkShareDialog {
      AppMethodBeat.i(9917)
      val dialog = HomeWorkShareDialog(context)
      dialog.setNegativeTextId(R.string.text_cancel)
      dialog.setNegativeButtonTextColor(R.color.color_999999)
      dialog.setMainBodyLayoutPadding(0)
      dialog.setMainBodyHeightScale(0.5f)
      dialog.setShowType(6)
      dialog.defWorkName = workName
      dialog.confirm = confirm

      dialog.setDialogCommonListener(
        object : BaseCustomDialog.DialogCommonListener() {
          // Left empty because the choice comes from the two option views, not from the base
          // confirm button.
          override fun onClickConfirm() {}

          override fun onClickCancel() {
              AppMethodBeat.i(9717)
              dialog.dismiss()
              AppMethodBeat.o(9717)
          }
        },
      )

      dialog.showDialog()
      AppMethodBeat.o(9917)
      return dialog
    }
  }
}
