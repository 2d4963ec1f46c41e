/*
 * A full-screen dialog that fills its window and can be closed only with the "next" button.
 */
package com.xh.acldtch.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R

class RollPromptDialog(context: Context) : Dialog(context, R.style.DialogFullscreen1) {

    private var mContext: Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        setContentView(LinearLayout.inflate(mContext, R.layout.activity_roll_prompt, null), params)

        // consume every key so the dialog cannot be dismissed by keys
        setOnKeyListener { dialog, i, event ->
            true
        }

        findViewById<TextView>(R.id.next).setOnClickListener {
            // Dismissing does not call any cancel listener.
            dismiss()
        }
    }
}
