/*
 * Shows a dialog after an exam is submitted. When isShowInvite is true, an expandable options
 * group lets the user pick attend type 1 or 2. When it is false, both invite sections are hidden.
 * The chosen attendType and the expand flag are kept in fields. On every dismiss they are passed
 * to the listener, and attendType is also stored under "ATTENDTYPE". A later dialog whose
 * attendType is still 0 loads that stored value.
 */
package com.xh.acldtch.module.examination.dialogs

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible

class SubmitExamSuccessDialog : BaseDialog {
    interface IOnInviteOtherClickListener {

        fun onClickInviteOther()

        fun onClickToPublic()

        /**
         * Called from every dismiss path with the final expand state and attend type.
         */
        fun dismiss(isOpen: Boolean, attendType: Int)
    }

    var onInviteListener: IOnInviteOtherClickListener? = null
    /**
     * With null, convertView changes no visibility and wires no options; true shows and wires
     * them, and false hides both sections.
     */
    var isShowInvite: Boolean? = null
    /**
     * Drives the arrow's selected state, the opened/closed label and the options group's
     * visibility.
     */
    var isOpen: Boolean = false
    /**
     * 0 means unset, so convertView loads the stored value and falls back to 1.
     */
    var attendType: Int = 0

    constructor() : super()

    override fun intLayoutId(): Int {
        return R.layout.dialog_submit_exam_success
    }

    override fun convertView(holder: BaseDialog.ViewHolder?, dialog: BaseDialog?) {

        if (attendType == 0) {
            // Example: if a previous dismiss stored 2, the dialog opens with tv_public selected.
            attendType = ConstConfigHelper.getValue("ATTENDTYPE", 1)
        }

        val inviteLayout = holder?.getView<LinearLayout?>(R.id.inviteOther)
        val setAttrLayout = holder?.getView<LinearLayout?>(com.xh.widget.login.R.id.more) //选项组
        isShowInvite?.let {
            if (it) {
                if (inviteLayout != null) {
                    inviteLayout.visibility = View.VISIBLE
                    val openText = inviteLayout.findViewById<TextView>(R.id.openText)
                    val showAttr = inviteLayout.findViewById<ImageView>(R.id.showArrt)
                    showAttr.setOnClickListener {
                        // The new state comes from the arrow's current selection and is written
                        // back to both isOpen and the arrow.
                        isOpen = !showAttr.isSelected
                        showAttr.isSelected = isOpen
                        openText.setText(
                            if (isOpen) {
                                R.string.opend
                            } else {
                                R.string.closed
                            },
                        )

                        if (setAttrLayout != null) {
                            setAttrLayout.visibility = if (isOpen) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }

                    // Applies the initial isOpen right away, mirroring what the click handler
                    // sets.
                    showAttr.isSelected = isOpen
                    openText.setText(
                        if (isOpen) {
                            R.string.opend
                        } else {
                            R.string.closed
                        },
                    )
                    if (setAttrLayout != null) {
                        setAttrLayout.visibility = if (isOpen) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }

                // Runs even when inviteLayout is missing, so the options are still wired.
                if (setAttrLayout != null) {
                    val tvOpen = setAttrLayout.findViewById<TextView>(R.id.tv_public)// 公开
                    val tvArrut = setAttrLayout.findViewById<TextView>(R.id.tv_arespunc)
                    val tvDescraption = setAttrLayout.findViewById<TextView>(R.id.descroption)// 提示
                    val tv3Invite = setAttrLayout.findViewById<ImageView>(R.id.to_arespunc)
                    val tvToPublic = setAttrLayout.findViewById<ImageView>(R.id.to_public)

                    // Any value other than 2 becomes 1, so attendType leaves here as exactly 1 or
                    // 2. For example, a stored 5 selects tv_arespunc and becomes 1.
                    if (2 == attendType) {
                        tvOpen.isSelected = true
                        tvArrut.isSelected = false
                        tvDescraption.setText(R.string.exam_open_prompt)
                        attendType = 2
                        // to_public is visible only while type 2 is selected.
                        tvToPublic.visible()
                    } else {
                        tvOpen.isSelected = false
                        tvArrut.isSelected = true
                        tvDescraption.setText(R.string.exam_arespunc_prompt)
                        attendType = 1
                        tvToPublic.gone()
                    }

                    tvOpen.setOnClickListener {
                        tvOpen.isSelected = true
                        tvArrut.isSelected = false
                        tvDescraption.setText(R.string.exam_open_prompt)
                        attendType = 2
                        tvToPublic.visible()
                    }

                    tvArrut.setOnClickListener {
                        tvOpen.isSelected = false
                        tvArrut.isSelected = true
                        tvDescraption.setText(R.string.exam_arespunc_prompt)
                        attendType = 1
                        tvToPublic.gone()
                    }

                    // Forwards the tap without dismissing or changing attendType.
                    tv3Invite.setOnClickListener {
                        onInviteListener?.onClickInviteOther()
                    }

                    tvToPublic.setOnClickListener {
                        onInviteListener?.onClickToPublic()
                    }
                }
            } else {
                if (inviteLayout != null) {
                    inviteLayout.visibility = View.GONE
                }

                if (setAttrLayout != null) {
                    setAttrLayout.visibility = View.GONE
                }
            }
        }

        // The close icon goes through the overridden dismiss, so the value is saved and the
        // listener is notified.
        holder?.getView<ImageView>(R.id.closeTips)?.run {
            setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Routes a cancel through dismiss, so the save and the callback happen there too.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismiss()
    }

    override fun dismiss() {
        // The parent dismiss runs first; the store and the listener call follow with the final
        // field values.
        super.dismiss()
        ConstConfigHelper.putValue("ATTENDTYPE", attendType)
        onInviteListener?.dismiss(isOpen, attendType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
