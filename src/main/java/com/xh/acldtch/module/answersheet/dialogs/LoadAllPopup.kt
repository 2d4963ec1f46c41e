/*
 * Shows a popup below an anchor view with a single completion action, and runs block after the
 * popup has closed. initPopupView wires the text view to onClick, which dismisses the popup before
 * calling block. show measures the content to size the popup, shows it as a drop-down, and on the
 * next layout pass lets PopupWindowUtil position the arrow images.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R

class LoadAllPopup(context: Context): BasePopupWindow(context), View.OnClickListener {
    private var tvCompletion: TextView? = null
    /**
     * Called with no arguments after the popup has closed; if it is null, a tap only closes the
     * popup.
     */
    var block: (() -> Unit)? = null
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvCompletion -> {
                dismiss()
                block?.invoke()
            }
        }
    }

    override fun initPopupView(rootView: View) {
        setAlphaBackground(true)
        tvCompletion = rootView.findViewById(R.id.tvCompletion)
        tvCompletion?.setOnClickListener(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_load_all
    }

    override fun show(view: View) {
        if(mRootView == null) {
            return
        }

        // The body runs later, from the anchor's queue, so the root view is checked again before
        // it is measured.
        view.post {
            if(mRootView == null) {
                return@post
            }
            // Size the popup to its content before showing it
            mRootView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            width = mRootView!!.measuredWidth
            height = mRootView!!.measuredHeight
            val upArrowImage = getUpArrowImage()
            val downArrowImage = getDownArrowImage()

            // The listener runs once and then removes itself. It adjusts the arrows only when both
            // images are non-null, using isAboveAnchor to tell which side of the anchor the popup
            // ended up on.
            mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if(upArrowImage != null && downArrowImage != null) {
                        PopupWindowUtil.autoAdjustArrowPos(mRootView, view, upArrowImage, downArrowImage, isAboveAnchor())
                    }
                    mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })

            showAsDropDown(view, 0, 0)
        }
    }
}
