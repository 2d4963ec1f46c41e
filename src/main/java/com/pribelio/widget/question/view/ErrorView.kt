/*
 * Creates a hidden, full-width error message and appends it to the given root at construction.
 * Callers show it by changing the visibility of flQuestionError.
 */
package com.pribelio.widget.question.view

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.pribelio.widget.question.R

/**
 * 题目加载失败时显示的提示，加在题目控件的末尾，默认隐藏
 */
class ErrorView(root: ViewGroup) {

    val flQuestionError: FrameLayout = FrameLayout(root.context).apply {
        visibility = ViewGroup.GONE
        addView(TextView(root.context).apply {
            setText(R.string.question_load_error)
            gravity = Gravity.CENTER
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    init {
        // Each new ErrorView adds another frame, so one should be made per root.
        root.addView(flQuestionError, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
