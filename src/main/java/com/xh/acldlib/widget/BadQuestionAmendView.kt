package com.xh.acldlib.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The row under a question whose content was found faulty and amended: a note, "查看新题" (the
 * work shows the faulty question and an amended one exists) and "查看原题" (the work shows the
 * amended question, so the faulty one can be looked at). The row is gone while neither applies.
 */
class BadQuestionAmendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tvNotice: TextView
    private val tvAmend: TextView
    private val tvReview: TextView
    private var amendAction: ((View) -> Unit)? = null
    private var reviewAction: ((View) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        tvNotice = newText("该题已纠错", Color.parseColor("#999999"))
        addView(tvNotice, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tvAmend = newText("查看新题", Color.parseColor("#1E88E5"))
        tvAmend.setPadding(padding, 0, padding, 0)
        tvAmend.setOnClickListener { amendAction?.invoke(it) }
        addView(tvAmend)
        tvReview = newText("查看原题", Color.parseColor("#1E88E5"))
        tvReview.setPadding(padding, 0, 0, 0)
        tvReview.setOnClickListener { reviewAction?.invoke(it) }
        addView(tvReview)
        visibility = View.GONE
    }

    private fun newText(text: String, color: Int): TextView = TextView(context).apply {
        this.text = text
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    /** What a click on "查看新题" does. */
    fun setOnBadQuestionAmendClickAction(action: (View) -> Unit) {
        amendAction = action
    }

    /** What a click on "查看原题" does. */
    fun setOnReviewBadQuestionClickAction(action: (View) -> Unit) {
        reviewAction = action
    }

    /**
     * @param showAmend the question shown is the faulty one and has an amended one
     * @param showReview the question shown is the amended one, so the faulty one can be looked at
     */
    fun setShowQuestionAmendView(showAmend: Boolean, showReview: Boolean) {
        tvAmend.visibility = if (showAmend) View.VISIBLE else View.GONE
        tvReview.visibility = if (showReview) View.VISIBLE else View.GONE
        visibility = if (showAmend || showReview) View.VISIBLE else View.GONE
    }
}
