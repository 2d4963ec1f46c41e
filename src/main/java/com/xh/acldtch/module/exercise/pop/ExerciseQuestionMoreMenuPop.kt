/*
 * Small dropdown menu with a single report-error entry that forwards taps to CallBack. The
 * window's size is fixed at show time by measuring its content. It is then placed just under the
 * anchor view, pulled up by 8dp.
 */
package com.xh.acldtch.module.exercise.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.PopupWindow

import com.xh.acldtch.R
import com.xh.acldtch.utils.CommonUtil
import com.xh.xhcore.common.util.DensityUtil
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class ExerciseQuestionMoreMenuPop constructor(mContext: Context, private val callback: CallBack) : PopupWindow() {
    init {
        val view = LayoutInflater.from(mContext).inflate(R.layout.popu_exercise_question_more_menu, FrameLayout(mContext), false)
        contentView = view
        isOutsideTouchable = true
        isFocusable = true
        // The transparent ColorDrawable gives the window a background without any visible colour.
        setBackgroundDrawable(ColorDrawable(0))
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // A tap only calls onReportError; the popup is not dismissed here.
        CommonUtil.findView<View>(view, R.id.tvReportError).shakeClickNoMsg {
            callback.onReportError()
        }
    }

    fun show(view: View) {
        // Posting delays sizing and showing until the anchor view's message queue runs.
        view.post {
            val contentView = contentView ?: return@post
            // Measuring unspecified lets the content report its natural size, which then becomes
            // the window size.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            width = contentView.measuredWidth
            height = contentView.measuredHeight

            contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout and does nothing else.
                    contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            // The negative offset moves the menu 8dp up, so it overlaps the bottom of the anchor.
            showAsDropDown(view, 0, -DensityUtil.dp2px(8f))
        }
    }

    interface CallBack {
        fun onReportError()
    }
}
