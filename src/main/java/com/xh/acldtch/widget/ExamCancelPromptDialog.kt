/*
 * Shows a fixed-size confirmation dialog whose confirm button reads "取消考试" for the sponsor and
 * "退出考试" otherwise. Both buttons close the dialog first and then report the choice through
 * IDialog. The IDialog is the context itself when it implements the interface, otherwise the
 * listener given to setIDialog.
 */
package com.xh.acldtch.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R

class ExamCancelPromptDialog(context: Context, isSponsor: Boolean) : Dialog(context, R.style.DialogFullscreen) {

    private var mContext = context
    private var sponsor = isSponsor
    private var dialog: IDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width and height come from the dp_480 and dp_228 dimension resources and are applied
        // through setContentView.
        val layoutParams =
            LinearLayout.LayoutParams(mContext.resources.getDimensionPixelSize(R.dimen.dp_480), mContext.resources.getDimensionPixelSize(R.dimen.dp_228))
        val view = View.inflate(mContext, R.layout.dialog_exam_cancel_prompt, null)
        setContentView(view, layoutParams)
        // Touching outside does not close it, so it ends only through the two buttons or the back
        // key.
        setCanceledOnTouchOutside(false)
        if (!sponsor) {
            findViewById<TextView>(R.id.sure).text = "退出考试"
        } else {
            findViewById<TextView>(R.id.sure).text = "取消考试"
        }
        findViewById<TextView>(R.id.sure).setOnClickListener {
            // The dialog is closed before either callback runs.
            this.cancel()
            // A context that implements IDialog takes precedence, and the listener from setIDialog
            // is used only otherwise.
            if (mContext is IDialog) {
                (mContext as IDialog).sure()
            } else {
                dialog?.apply {
                    dialog?.sure()
                }
            }
        }

        findViewById<TextView>(R.id.cancel).setOnClickListener {
            this.cancel()
            if (mContext is IDialog) {
                (mContext as IDialog).cancel()
            } else {
                dialog?.cancel()
            }
        }
    }

    /**
     * Null clears the listener, and the listener is ignored whenever the context implements
     * IDialog.
     */
    fun setIDialog(dialog: IDialog?) {
        this.dialog = dialog
    }

    interface IDialog {
        fun sure()
        fun cancel()
    }
}
