/*
 * Shows a fixed-size prompt with confirm and cancel buttons. If type is 1, the content line is
 * hidden and the title is replaced by a fixed question about switching to the new question bank;
 * any other type keeps the layout's own text. Each button closes the dialog first. It then calls
 * the hosting Context if that implements IDialog, and otherwise the listener from setIDialog.
 */
package com.xh.acldtch.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R

class PromptDialog(context: Context, type: Int = 0) : Dialog(context, R.style.DialogFullscreen) {

    private var mContext: Context = context

    private var mType = 0

    init {
        mType = type
    }

    private var dialog: IDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = LinearLayout.LayoutParams(
            mContext.resources.getDimensionPixelSize(R.dimen.dp_480),
            mContext.resources.getDimensionPixelSize(R.dimen.dp_280)
        )
        setContentView(LinearLayout.inflate(mContext, R.layout.dialog_prompt, null), params)

        // The type is read here in onCreate, so it applies only when the dialog is first created.
        if (1 == mType) {
            findViewById<TextView>(R.id.content).visibility = View.GONE
            findViewById<TextView>(R.id.title).setText("章节同步为新版题库功能，是否要切换到新版题库？")
        }

        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.sure).setOnClickListener {
            // The dialog closes before the callback runs.
            cancel()
            if (mContext is IDialog) {
                (mContext as IDialog).sure()
            } else if (dialog != null && dialog != null) {
                dialog!!.sure()
            }
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            cancel()
            // If the Context implements IDialog, it takes precedence over any listener set with
            // setIDialog.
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

    interface IDialog {
        fun sure()
        fun cancel()
    }
}
