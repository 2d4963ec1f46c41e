/*
 * Shows a confirmation dialog sized by the dp_480 and dp_194 dimensions, then passes confirm and
 * cancel taps to a listener. setTitleText and setSureText only store their values, and onCreate
 * applies them, so call both before the dialog is first shown. Each button closes the dialog first
 * and then notifies someone. If the hosting Context implements IDialog it is called; otherwise the
 * listener from setIDialog is called. So when the Context implements IDialog, the setIDialog
 * listener is ignored.
 */
package com.xh.acldtch.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R

class HandBackDialog(context: Context) : Dialog(context, R.style.DialogFullscreen) {

    private var mContext: Context = context

    private var dialog: IDialog? = null

    private var titleText:String?=null
    private var sureText:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = LinearLayout.LayoutParams(
            mContext.resources.getDimensionPixelSize(R.dimen.dp_480),
            mContext.resources.getDimensionPixelSize(R.dimen.dp_194)
        )
        setContentView(LinearLayout.inflate(mContext, R.layout.dialog_hand_back, null), params)

        setCanceledOnTouchOutside(false)

        // A null title or confirm text leaves the text defined in the layout unchanged.
        titleText?.let { findViewById<TextView>(R.id.title).setText(it) }
        sureText?.let { findViewById<TextView>(R.id.sure).setText(it) }

        findViewById<TextView>(R.id.sure).setOnClickListener {
            // The dialog closes before the callback runs, so the callback may safely open another
            // dialog.
            cancel()
            if (mContext is IDialog) {
                (mContext as IDialog).sure()
            } else if (dialog != null && dialog != null) {
                dialog!!.sure()
            }
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            cancel()
            if (mContext is IDialog) {
                (mContext as IDialog).cancel()
            } else if (dialog != null) {
                dialog!!.cancel()
            }
        }
    }

    fun setIDialog(dialog: IDialog?) {
        this.dialog = dialog
    }

    fun setTitleText(titleText: String?) {
        this.titleText = titleText
    }

    fun setSureText(sureText: String?) {
        this.sureText = sureText
    }

    interface IDialog {
        fun sure()
        fun cancel()
    }
}
