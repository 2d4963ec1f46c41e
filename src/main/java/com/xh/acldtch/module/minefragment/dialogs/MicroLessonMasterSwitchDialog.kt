/*
 * Shows a two-option choice for the micro lesson master switch, marking the chosen row with a
 * check icon and showing a matching tip text. newInstance configures the base dialog, stores the
 * caller's current value in lastMasterSwitchEnum before calling showDialog, and returns the
 * dialog. initBodyData binds the views, seeds masterSwitchEnum from that stored value and draws
 * it. Row taps change only masterSwitchEnum and the visuals. On confirm, the inner listener passes
 * a changed flag, the selection and the dialog itself to the caller's MicroLessonCheckedListener.
 */
package com.xh.acldtch.module.minefragment.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.pribelio.component.base.dialogs.BaseCustomDialog

class MicroLessonMasterSwitchDialog(context: Context, val listener: MicroLessonCheckedListener) :
    BaseCustomDialog(context),
    View.OnClickListener {
    companion object {
        fun newInstance(
            context: Context,
            masterSwitchEnum: MicroLessonMasterSwitchEnum,
            listener: MicroLessonCheckedListener
        ): MicroLessonMasterSwitchDialog {
            val dialog = MicroLessonMasterSwitchDialog(context, listener)
            dialog.setOutsideCancel(false)
            // Confirm is set not to close the dialog here; the dialog is handed to the listener so
            // the caller can close it.
            dialog.setClickSureBtnCallDismiss(false)
            dialog.setTitleNameId(R.string.micro_lesson_switch_text)
            dialog.setMainBodyLayoutPadding(0)
            dialog.setPostiveTextId(R.string.ok)
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.setNegativeTextId(R.string.cancel)
            dialog.setNegativeButtonTextColor(R.color.gray)
            dialog.setDialogCommonListener(dialog.DialogClickListener())
            // Assigned before showDialog because initBodyData reads this field to pick the initial
            // check.
            dialog.lastMasterSwitchEnum = masterSwitchEnum
            dialog.showDialog()
            return dialog
        }
    }

    private var rlSwitchOfAnswer: RelativeLayout? = null
    private var ivCheckedOfAnswer: ImageView? = null
    private var rlSwitchOfIndependence: RelativeLayout? = null
    private var ivCheckedOfIndependence: ImageView? = null
    private var tvSwitchText: TextView? = null
    /**
     * Selection as it was when the dialog was opened; it stays fixed and is the baseline for the
     * save check.
     */
    private var lastMasterSwitchEnum: MicroLessonMasterSwitchEnum =
        MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
    /**
     * Live selection; only the two setters below change it after initBodyData seeds it.
     */
    private var masterSwitchEnum: MicroLessonMasterSwitchEnum =
        MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER

    override fun initBodyData(view: View?) {
        rlSwitchOfAnswer = view?.findViewById(R.id.rlSwitchOfAnswer)
        ivCheckedOfAnswer = view?.findViewById(R.id.ivCheckedOfAnswer)
        rlSwitchOfIndependence = view?.findViewById(R.id.rlSwitchOfIndependence)
        ivCheckedOfIndependence = view?.findViewById(R.id.ivCheckedOfIndependence)
        tvSwitchText = view?.findViewById(R.id.tvSwitchText)
        rlSwitchOfAnswer?.setOnClickListener(this)
        rlSwitchOfIndependence?.setOnClickListener(this)

        // Each time the body is initialized, the live selection restarts from the opening value.
        masterSwitchEnum = lastMasterSwitchEnum

        // Only the two listed values draw a check; any other value leaves the icons and tip as
        // laid out.
        when (masterSwitchEnum) {
            MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER -> setCheckedSwitchOfAnswer()
            MicroLessonMasterSwitchEnum.CONTROLLED_BY_INDEPENDENT -> setCheckedSwitchOfIndependence()
            else -> {}
        }
    }

    /**
     * Each setter writes the state, both icons and the tip together, so exactly one check is
     * visible after either runs.
     */
    private fun setCheckedSwitchOfAnswer() {
        masterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
        ivCheckedOfAnswer?.visibility = View.VISIBLE
        ivCheckedOfIndependence?.visibility = View.GONE
        tvSwitchText?.text = context.getString(R.string.micro_lesson_text_of_answer_tips)
    }

    private fun setCheckedSwitchOfIndependence() {
        masterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_INDEPENDENT
        ivCheckedOfAnswer?.visibility = View.GONE
        ivCheckedOfIndependence?.visibility = View.VISIBLE
        tvSwitchText?.text = context.getString(R.string.micro_lesson_text_of_independence_tips)
    }

    /**
     * Dispatch is by view id, so only the two row containers react; taps on any other view do
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlSwitchOfAnswer -> {
                setCheckedSwitchOfAnswer()
            }
            R.id.rlSwitchOfIndependence -> {
                setCheckedSwitchOfIndependence()
            }
        }
    }

    /**
     * Inner class so it can read both selection fields and pass the outer dialog to the listener.
     */
    private inner class DialogClickListener : BaseCustomDialog.DialogCommonListener() {
        override fun onClickConfirm() {
            // Only a changed selection counts as something to save
            var isSave = masterSwitchEnum.value != lastMasterSwitchEnum.value
            listener.onChangedItem(isSave, masterSwitchEnum, this@MicroLessonMasterSwitchDialog)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_micro_lesson_layout
    }

    interface MicroLessonCheckedListener {
        fun onChangedItem(isSave: Boolean, masterSwitchEnum: MicroLessonMasterSwitchEnum, dialog: Dialog)
    }
}
