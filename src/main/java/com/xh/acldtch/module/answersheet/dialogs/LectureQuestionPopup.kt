/*
 * Shows a small popup below an anchor view offering two choices, and passes the tapped one to
 * block as TOLECTURE or TOLINK. initPopupView routes taps on both text views to onClick, which
 * closes the popup before calling block. show sizes the popup to its measured content, shows it as
 * a drop-down, and on the next layout pass lets PopupWindowUtil place the arrow images against the
 * anchor.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R

class LectureQuestionPopup(context: Context): BasePopupWindow(context), View.OnClickListener {

    private var tvLecture: TextView? = null
    private var tvLink: TextView? = null
    /**
     * Set by the caller and called with TOLECTURE or TOLINK; if it is null, a tap still closes the
     * popup but nothing else happens.
     */
    var block: ((Int) -> Unit)? = null

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvLecture -> {
                dismiss()
                block?.invoke(TOLECTURE)
            }

            R.id.tvLink -> {
                dismiss()
                block?.invoke(TOLINK)
            }
        }
    }

    override fun initPopupView(rootView: View) {
        setAlphaBackground(true)
        tvLecture = rootView.findViewById(R.id.tvLecture)
        tvLink = rootView.findViewById(R.id.tvLink)
        tvLecture?.setOnClickListener(this)
        tvLink?.setOnClickListener(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_lecture_question
    }

    override fun show(view: View) {
        if(mRootView == null) {
            return
        }

        // The body runs later, from the anchor's message queue, so the null check on the root view
        // is repeated inside it.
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

            // This listener removes itself after its first call, so the arrows are placed once per
            // show. They move only when both arrow images exist, and isAboveAnchor reports whether
            // the popup was flipped above the anchor.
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

    companion object {
        const val TOLECTURE = 0
        const val TOLINK = 1
    }
}
