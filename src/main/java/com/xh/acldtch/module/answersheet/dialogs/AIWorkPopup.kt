/*
 * A popup with one tvCompletion button that dims the background behind it. It sizes itself to its
 * measured content and shows as a drop-down below an anchor view. When both arrow images exist,
 * their position is adjusted once after the first layout. Tapping the button dismisses the popup
 * and then runs block.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R

class AIWorkPopup constructor(context: Context) : BasePopupWindow(context), View.OnClickListener {

    private var tvCompletion: TextView? = null

    var block: (() -> Unit)? = null

    override fun initPopupView(rootView: View) {
        setAlphaBackground(true)

        tvCompletion = rootView.findViewById(R.id.tvCompletion)

        tvCompletion?.setOnClickListener(this)
    }

    override fun show(view: View) {
        // Without an inflated root view there is nothing to measure or show.
        if (mRootView == null) return
        val self = this
        // Posting defers sizing and showing until the anchor's already queued work has run.
        view.post {
            // Checked again inside the posted task because the task runs later than the first
            // check.
            if (self.mRootView == null) return@post
            // Zero specs mean MeasureSpec.UNSPECIFIED, so the root reports its natural content
            // size, which then becomes the popup's width and height.
            self.mRootView?.measure(0, 0)
            self.width = self.mRootView?.measuredWidth!!
            self.height = self.mRootView?.measuredHeight!!

            val upArrowImage = getUpArrowImage()
            val downArrowImage = getDownArrowImage()
            // Registered before showAsDropDown so it catches the first layout pass; it removes
            // itself after running, so the arrows are adjusted only once.
            self.mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (upArrowImage != null && downArrowImage != null) {
                        PopupWindowUtil.autoAdjustArrowPos(self.mRootView, view, upArrowImage,
                            downArrowImage, self.isAboveAnchor)
                    }

                    val root = self.mRootView
                    root?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
            self.showAsDropDown(view, 0, 0)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCompletion -> {
                // The popup is dismissed before block runs, so the callback sees it already
                // closed.
                dismiss()
                block?.invoke()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_ai_work
    }
}
