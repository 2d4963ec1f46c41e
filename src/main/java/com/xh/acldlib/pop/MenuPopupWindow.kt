/*
 * Builds a drop-down menu of text rows in code instead of from a layout, and hands it to
 * BasePopupWindow through inflateContent. Callers get it from of, then chain createPopup, the
 * anchor and gravity setters and showAtAnchorViewXY as for any BasePopupWindow.
 */
package com.xh.acldlib.pop

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * A drop-down menu of text items; the selected one is highlighted and a tap runs the item's action
 * and closes the menu. At most showCount items show at once, the rest scroll.
 */
class MenuPopupWindow private constructor(
    context: Context,
    private val items: List<MenuItemSimple>,
    private val showCount: Int?
) : BasePopupWindow(context) {

    class MenuItemSimple(val textValue: String, val isSelect: Boolean, val action: () -> Unit)

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.resources.displayMetrics).toInt()

    companion object {
        /**
         * Builds the rows right after construction, so menuView is ready before createPopup asks
         * for the content view.
         */
        @JvmStatic
        @JvmOverloads
        fun of(context: Context, items: MutableList<MenuItemSimple>, showCount: Int? = null): MenuPopupWindow =
            MenuPopupWindow(context, items, showCount).also { it.build() }
    }

    private lateinit var menuView: View

    private fun build() {
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // Every row has this one fixed height, so the visible height of the menu is a whole number
        // of rows.
        val itemHeight = dp(45f)
        items.forEach { item ->
            list.addView(TextView(context).apply {
                text = item.textValue
                gravity = Gravity.CENTER
                setTextColor(if (item.isSelect) Color.parseColor("#2F6BFF") else Color.parseColor("#333333"))
                setPadding(dp(20f), 0, dp(20f), 0)
                setOnClickListener {
                    // The item's action runs before the menu closes and before its dismiss
                    // listener is called.
                    item.action()
                    dismiss()
                }
            }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight))
        }
        val scroll = ScrollView(context).apply { addView(list) }
        val count = showCount
        // The height is capped only when showCount is below the item count: showCount 3 with 5
        // items gives 135 dp and the other two scroll, while null keeps the full height.
        if (count != null && count < items.size) {
            scroll.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight * count)
        }
        menuView = scroll
    }

    override fun inflateContent(): View = menuView
}
