/*
 * Provides a ClickableSpan for the view-question-analysis link. It draws its text without
 * underline, in the colour passed at construction, at the sp_18 dimension size, and forwards
 * clicks to the given listener.
 */
package com.xh.acldtch.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication

/**
 * 查看试题解析按钮的点击事件
 */
class LookQuestionClickSpan(private val clickListener: View.OnClickListener, private val textColor: Int) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        AppMethodBeat.i(13324)
        // The super call runs first so the settings below replace the default link colour and
        // underline it applies.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = textColor
        ds.textSize = XhTchApplication.getXhApplication().resources.getDimension(R.dimen.sp_18)
        AppMethodBeat.o(13324)
    }

    override fun onClick(widget: View) {
        AppMethodBeat.i(13327)
        clickListener.onClick(widget)
        AppMethodBeat.o(13327)
    }
}
