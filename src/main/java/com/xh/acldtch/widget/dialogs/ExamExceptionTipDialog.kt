/*
 * Shows a tip dialog with a title, a message and one button that closes it. The two strings come
 * from the two-argument constructor or newInstance, and convertView copies them into the views
 * when the base class binds the layout.
 */
package com.xh.acldtch.widget.dialogs

import android.widget.TextView

import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.pribelio.http.R

class ExamExceptionTipDialog() : BaseDialog() {


    var titleStr = ""

    var message = ""

    /**
     * Also applies the shared dialog width. The no-argument constructor skips this width setting
     * and leaves both strings empty.
     */
    constructor(titleStr: String, message: String) : this() {
        this.titleStr = titleStr
        this.message = message
        width = Constants.TANCHUANG_WIDTH
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {

        holder?.getView<TextView>(R.id.tv_title)?.let {
            it.text = titleStr
        }
        holder?.getView<TextView>(com.xh.widget.login.R.id.tv_message)?.let {
            it.text = message
        }

        holder?.setOnClickListener(com.xh.acldtch.R.id.dialog_change) {
            dismiss()
        }


    }

    override fun intLayoutId(): Int {
        return com.xh.acldtch.R.layout.dialog_exam_exception_tip
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(titleStr: String, message: String): ExamExceptionTipDialog {

            return ExamExceptionTipDialog(titleStr, message)
        }


    }


}
