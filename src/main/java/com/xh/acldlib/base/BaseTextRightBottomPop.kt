package com.xh.acldlib.base

import android.content.Context
import android.view.View

/** A tip bubble that opens to the lower right of its view (a first-use hint). */
class BaseTextRightBottomPop(context: Context) : BaseTextCenterPop(context) {
    override fun setContent(text: CharSequence?): BaseTextRightBottomPop {
        super.setContent(text)
        return this
    }

    /** Shows the tip right of view, lined up on its right edge, moved by the offsets (px). */
    fun showRight(view: View, xOffset: Int, unused: Int, yOffset: Int) {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(view, view.width - textView.measuredWidth + xOffset, yOffset + unused)
    }
}
