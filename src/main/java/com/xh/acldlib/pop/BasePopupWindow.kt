package com.xh.acldlib.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup built in steps: set [mLayoutId], then createPopup().setAnchorView(v)
 * .setHorizontalGravity(g).setOffsetY(y).showAtAnchorViewXY(). Subclasses fill the content in
 * [onPopupWindowViewCreated]. Horizontal gravity 0 centres the popup under the anchor,
 * Gravity.LEFT aligns their left edges, Gravity.RIGHT their right edges.
 */
open class BasePopupWindow(val context: Context) {
    protected var mLayoutId: Int = 0
    var popupWindow: PopupWindow? = null
        private set
    private var anchorView: View? = null
    private var horizontalGravity = 0
    private var verticalGravity = 0
    private var offsetX = 0
    private var offsetY = 0
    private var onDismissListener: PopupWindow.OnDismissListener? = null

    open fun onPopupWindowViewCreated(contentView: View) {
    }

    /** The content view; by default the layout [mLayoutId]. */
    protected open fun inflateContent(): View = LayoutInflater.from(context).inflate(mLayoutId, null, false)

    fun createPopup(): BasePopupWindow {
        val contentView = inflateContent()
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(0))
            setOnDismissListener(onDismissListener)
        }
        onPopupWindowViewCreated(contentView)
        return this
    }

    fun setAnchorView(view: View?): BasePopupWindow {
        anchorView = view
        return this
    }

    fun setHorizontalGravity(gravity: Int): BasePopupWindow {
        horizontalGravity = gravity
        return this
    }

    /** Gravity.TOP places the popup above the anchor; any other value below it (the default). */
    fun setVerticalGravity(gravity: Int): BasePopupWindow {
        verticalGravity = gravity
        return this
    }

    fun setOffsetX(x: Int): BasePopupWindow {
        offsetX = x
        return this
    }

    fun setOffsetY(y: Int): BasePopupWindow {
        offsetY = y
        return this
    }

    /** Shows the popup under the anchor, placed by the gravity and offsets. */
    fun showAtAnchorViewXY(): BasePopupWindow {
        val anchor = anchorView ?: return this
        val window = popupWindow ?: createPopup().popupWindow ?: return this
        val content = window.contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = when (horizontalGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
            Gravity.LEFT -> 0
            Gravity.RIGHT -> anchor.width - content.measuredWidth
            else -> (anchor.width - content.measuredWidth) / 2
        }
        val y = if ((verticalGravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            -(anchor.height + content.measuredHeight)
        } else {
            0
        }
        window.showAsDropDown(anchor, x + offsetX, y + offsetY)
        return this
    }

    /** Called when the popup closes; kept for a popup created later. */
    fun setOnDismissListener(listener: PopupWindow.OnDismissListener?) {
        onDismissListener = listener
        popupWindow?.setOnDismissListener(listener)
    }

    fun isShowing(): Boolean = popupWindow?.isShowing == true

    fun dismiss() {
        popupWindow?.dismiss()
    }
}
