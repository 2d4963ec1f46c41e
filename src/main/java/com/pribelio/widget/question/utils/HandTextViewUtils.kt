/*
 * Moves a set of text buttons into another parent with a new style and later puts them back.
 * initData must run first: it records each button's parent, position, layout params, text size,
 * colors and background. addParentByCustom and restore both work only on the recorded buttons.
 */
package com.pribelio.widget.question.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView

/**
 * 把一组文字按钮（批改的对/错/未批等标签）移到另一个父布局并换样式（如横屏的竖排按钮），之后可原样放回
 */
class HandTextViewUtils {

    private class Origin(
        val view: TextView,
        val parent: ViewGroup?,
        val index: Int,
        val params: ViewGroup.LayoutParams?,
        val textSize: Float,
        val textColors: ColorStateList,
        val background: Drawable?
    )

    private val origins = ArrayList<Origin>()

    /** 记下每个按钮原来的位置与样式 */
    fun initData(views: List<TextView>) {
        /**
         * Calling again forgets the earlier set without restoring it.
         */
        origins.clear()
        views.forEach { v ->
            val parent = v.parent as? ViewGroup
            // A button with no parent is recorded with index -1.
            origins.add(Origin(v, parent, parent?.indexOfChild(v) ?: -1, v.layoutParams, v.textSize, v.textColors, v.background))
        }
    }

    /**
     * 按先后移到 parent 中，高度 height 像素，文字 textSize 像素
     */
    fun addParentByCustom(
        parent: ViewGroup?,
        height: Int,
        textSize: Float,
        textColor: ColorStateList?,
        backgroundRes: Int,
        params: ViewGroup.LayoutParams?
    ) {
        if (parent == null) return
        // Each button is detached from wherever it is and appended in recorded order. The text
        // size is in pixels, and a null color keeps the current one.
        origins.forEach { o ->
            (o.view.parent as? ViewGroup)?.removeView(o.view)
            o.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            textColor?.let { o.view.setTextColor(it) }
            o.view.setBackgroundResource(backgroundRes)
            // Params are copied per button so the caller's object is neither changed nor shared.
            // Without params, the width wraps the content.
            parent.addView(o.view, params?.let { copyParams(it, height) } ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height))
        }
    }

    private fun copyParams(params: ViewGroup.LayoutParams, height: Int): ViewGroup.LayoutParams {
        // LinearLayout params keep their weight, gravity and margins; other types keep only width
        // and height.
        val copy = if (params is android.widget.LinearLayout.LayoutParams) android.widget.LinearLayout.LayoutParams(params)
        else ViewGroup.LayoutParams(params)
        copy.height = height
        return copy
    }

    /** 放回原来的父布局与位置，恢复样式 */
    fun restore() {
        // Re-adding in ascending original index keeps earlier insertions from shifting later ones,
        // so buttons from positions 1 and 3 land back at 1 and 3. A button already in its original
        // parent is left as it is.
        origins.sortedBy { it.index }.forEach { o ->
            val current = o.view.parent as? ViewGroup
            if (current === o.parent) return@forEach
            current?.removeView(o.view)
            o.view.setTextSize(TypedValue.COMPLEX_UNIT_PX, o.textSize)
            o.view.setTextColor(o.textColors)
            o.view.background = o.background
            // A button that had no parent is only detached and restyled.
            val parent = o.parent ?: return@forEach
            // The index is clamped to the child count in case the parent has fewer children now.
            val index = if (o.index in 0..parent.childCount) o.index else parent.childCount
            if (o.params != null) parent.addView(o.view, index, o.params) else parent.addView(o.view, index)
        }
    }

    /** 放回原处并不再管理这些按钮 */
    fun clear() {
        restore()
        origins.clear()
    }
}
