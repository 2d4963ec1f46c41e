package com.xh.acldlib.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.xh.acldlib.utils.PopupWindowUtil

/**
 * Base of the app's popups: the content is the layout [getLayoutResId], inflated and set up in
 * [initPopupView] while the popup is constructed, so a subclass's constructor finds its views. [show] places it under (or above, when it does not fit) its anchor with the
 * arrow pointing at it; show(view, right, height) and showLeft open it as a full-height side panel.
 */
abstract class BasePopupWindow(val context: Context) : PopupWindow(context) {
    var mRootView: View? = null
        protected set

    abstract fun getLayoutResId(): Int

    abstract fun initPopupView(rootView: View)

    /** The arrows of an arrow popup; null when it has none. */
    open fun getUpArrowImage(): ImageView? = null

    open fun getDownArrowImage(): ImageView? = null

    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        ensureRootView()
    }

    /** The content, inflated and set up once. */
    protected fun ensureRootView(): View {
        mRootView?.let { return it }
        val root = LayoutInflater.from(context).inflate(getLayoutResId(), null, false)
        mRootView = root
        contentView = root
        initPopupView(root)
        return root
    }

    open fun show(view: View) {
        showAutoAdjustContentViewPosition(view)
    }

    /** [show] when adjust is true; else dropped straight under the anchor, with no room check. */
    fun show(view: View, adjust: Boolean) {
        if (adjust) show(view) else showWithNoAdjustLocation(view, 0, 0)
    }

    /** [show] without the popup's enter and exit animation. */
    fun showWithNoAnimation(view: View) {
        animationStyle = 0
        show(view)
    }

    /** Drops the popup from the anchor, or shows it above when there is no room below. */
    fun showAutoAdjustContentViewPosition(view: View) {
        val root = ensureRootView()
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val showUp = PopupWindowUtil.isShowUp(view, root)
        val x = (view.width - root.measuredWidth) / 2
        if (showUp) {
            showAsDropDown(view, x, -(view.height + root.measuredHeight))
        } else {
            showAsDropDown(view, x, 0)
        }
        view.post { PopupWindowUtil.autoAdjustArrowPos(root, view, getUpArrowImage(), getDownArrowImage(), showUp) }
    }

    /** Drops the popup from the anchor at the given offsets, with no room check and no arrow moving. */
    fun showWithNoAdjustLocation(view: View, xOff: Int, yOff: Int) {
        ensureRootView()
        showAsDropDown(view, xOff, yOff)
    }

    /** Drops the popup from the anchor at the given offsets, as a chart does at a tapped point. */
    fun showAsDropDown2(view: View, xOff: Int, yOff: Int) {
        showWithNoAdjustLocation(view, xOff, yOff)
    }

    /** A side panel of the given height at the right (right = true) or left edge, below the top. */
    fun show(view: View, right: Boolean, height: Int) {
        ensureRootView()
        this.height = height
        val activity = findActivity(view.context)
        val parent = activity?.window?.decorView ?: view.rootView
        showAtLocation(parent, (if (right) Gravity.END else Gravity.START) or Gravity.BOTTOM, 0, 0)
    }

    /** Shows the popup beside the anchor's right edge, tops level, moved by xOff and yOff. */
    fun showRight(view: View, xOff: Int, yOff: Int) {
        ensureRootView()
        showAsDropDown(view, view.width + xOff, yOff - view.height)
    }

    fun showLeft(view: View, height: Int) {
        show(view, false, height)
    }

    /** Dims the screen behind the popup while it shows (true) or restores it (false). */
    fun setAlphaBackground(dim: Boolean) {
        val window = findActivity(context)?.window ?: return
        val params = window.attributes
        params.alpha = if (dim) 0.6f else 1f
        window.attributes = params
        if (dim) {
            setOnDismissListener { setAlphaBackground(false) }
        }
    }

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
