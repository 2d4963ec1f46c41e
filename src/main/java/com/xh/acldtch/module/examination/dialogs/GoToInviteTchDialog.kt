/*
 * Shows a confirmation dialog for inviting teachers to an exam. The confirm button passes the
 * selected state of the viewing toggle to the listener and then closes the dialog. Cancel only
 * closes it. The preview view forwards taps to the listener and leaves the dialog open.
 */
package com.xh.acldtch.module.examination.dialogs

import android.widget.ImageView
import android.widget.TextView
import com.tom.player.R
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import kotlinx.android.synthetic.main.dialog_go_to_invite_exam.*

class GoToInviteTchDialog : BaseDialog {

    interface IOnSureInviteListener {

        fun onCallbackClickPreview()

        /**
         * Receives the toggle's selected state at the moment confirm is tapped.
         */
        fun onCallbackInvite(isCanViewing: Boolean)
    }

    // May stay null, since every callback is a safe call; with no listener, the buttons only
    // dismiss and preview does nothing.
    var onSureInviteListener: IOnSureInviteListener? = null

    constructor() : super()

    constructor(onSureInviteListener: IOnSureInviteListener?) : super() {
        this.onSureInviteListener = onSureInviteListener
    }

    override fun intLayoutId(): Int {
        return com.xh.acldtch.R.layout.dialog_go_to_invite_exam
    }

    override fun convertView(holder: BaseDialog.ViewHolder?, dialog: BaseDialog?) {
        holder?.getView<TextView>(R.id.dialog_ok)?.setOnClickListener {
            // The choice lives only in the view's isSelected flag, so confirm reports whatever the
            // user last left it at.
            onSureInviteListener?.onCallbackInvite(isViewingTopics.isSelected)
            dismiss()
        }

        holder?.getView<TextView>(R.id.dialog_cancel)?.setOnClickListener {
            dismiss()
        }

        // Toggles whether the invited teachers may view the topics
        holder?.getView<ImageView>(2131231875)?.setOnClickListener {
            isViewingTopics.isSelected = !isViewingTopics.isSelected
        }

        holder?.getView<TextView>(com.xh.acldtch.R.id.inviteThreeTips)?.run {
        }

        holder?.getView<TextView>(com.xh.acldtch.R.id.previewImg)?.setOnClickListener {
            onSureInviteListener?.onCallbackClickPreview()
        }

        // Fixes the dialog width from the dp_480 dimension, truncated to whole pixels.
        setWidth(resources.getDimension(com.xh.acldtch.R.dimen.dp_480).toInt())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
