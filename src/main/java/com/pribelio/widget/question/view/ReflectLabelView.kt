/*
 * Wraps a label root and switches it between visible and gone, so hidden labels take no space.
 */
package com.pribelio.widget.question.view

import android.view.View

/**
 * 场景中的标签区域
 */
class ReflectLabelView(val root: View) {

    fun setVisible(visible: Boolean) {
        root.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
