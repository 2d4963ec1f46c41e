/*
 * Asks the teacher to confirm a forced collection, and runs the caller's block only when the OK
 * view is clicked; cancel just closes the dialog.
 */
package com.xh.acldtch.module.examination.dialogs

import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class ForceCollectDialog (var block : ()-> Unit ): BaseDialog() {
    override fun intLayoutId(): Int {
        return R.layout.dialog_force_collect
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        holder?.getView<TextView>(com.tom.player.R.id.dialog_cancel)?.shakeClickNoMsg {
            dismiss()
        }
        holder?.getView<TextView>(com.tom.player.R.id.dialog_ok)?.shakeClickNoMsg {
            // The dialog is dismissed first, and only then does block run.
            dismiss()
            block()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
