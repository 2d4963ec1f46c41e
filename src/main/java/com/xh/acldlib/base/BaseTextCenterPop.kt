package com.xh.acldlib.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/**
 * A tip bubble: a text shown centred under (or beside) the view it explains; a tap outside closes
 * it. With the arrow on, a small triangle mark (▲) heads the text.
 */
open class BaseTextCenterPop(protected val context: Context) : PopupWindow(context) {
    protected val textView: TextView = TextView(context)
    private var showArrow = true
    private var content: CharSequence = ""

    init {
        val pad = dp(12f)
        textView.setPadding(pad, pad, pad, pad)
        textView.setTextColor(Color.WHITE)
        textView.background = GradientDrawable().apply {
            setColor(Color.parseColor("#CC333333"))
            cornerRadius = dp(6f).toFloat()
        }
        contentView = textView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    protected fun dp(v: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt()

    open fun setContent(text: CharSequence?): BaseTextCenterPop {
        content = text ?: ""
        updateText()
        return this
    }

    open fun setContent(resId: Int): BaseTextCenterPop = setContent(context.getString(resId))

    fun showArrowImage(show: Boolean): BaseTextCenterPop {
        showArrow = show
        updateText()
        return this
    }

    private fun updateText() {
        textView.text = if (showArrow) "▲\n$content" else content
    }

    /** Shows the tip centred under view. */
    open fun show(view: View) {
        showOffset(view, 0)
    }

    /** As show, moved x px to the side. */
    fun showOffset(view: View, x: Int) {
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        showAsDropDown(view, (view.width - textView.measuredWidth) / 2 + x, 0)
    }
}
