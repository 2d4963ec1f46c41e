/*
 * A clickable row that switches between expanded and collapsed, showing or hiding a target view.
 * The state is mirrored into isSelected so that selector drawables follow it.
 */
package com.pribelio.widget.question.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * 订正状态栏的点击区域：点击在展开与收起之间切换，收起时隐藏绑定的布局
 */
class ExpandOrCollapseClickAreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var isExpand = true
        private set

    fun setExpand(expand: Boolean, target: View?) {
        isExpand = expand
        isSelected = expand
        target?.visibility = if (expand) View.VISIBLE else View.GONE
    }

    /** 展开状态改变（点击后） */
    fun interface OnExpandStateChangedListener {
        fun onExpandStateChanged(isExpand: Boolean)
    }

    fun setOnExpandStateChangedListener(target: View, listener: OnExpandStateChangedListener) {
        // Applies the current state to the target at once, so the row and the target agree before
        // the first tap.
        setExpand(isExpand, target)
        setOnClickListener {
            setExpand(!isExpand, target)
            // The listener is told only on taps and receives the new state; setExpand alone does
            // not notify it.
            listener.onExpandStateChanged(isExpand)
        }
    }
}
