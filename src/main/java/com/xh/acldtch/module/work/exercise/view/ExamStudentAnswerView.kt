package com.xh.acldtch.module.work.exercise.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * The answer pictures a student photographed for one question of an offline exam: the question's
 * number, then the pictures in a row. state is the edit state of the list (1 editing), shown by
 * a lighter look outside editing.
 */
class ExamStudentAnswerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val tvNumber = TextView(context)
    private val images = LinearLayout(context)

    init {
        orientation = VERTICAL
        addView(tvNumber)
        val scroll = HorizontalScrollView(context)
        scroll.addView(images)
        addView(scroll)
    }

    fun updateAnswerUrlList(number: Int, urls: List<String>, state: Int) {
        tvNumber.text = "第${number}题 学生作答"
        images.removeAllViews()
        val size = (120 * resources.displayMetrics.density).toInt()
        val margin = (8 * resources.displayMetrics.density).toInt()
        for (url in urls) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val params = LayoutParams(size, size)
            params.rightMargin = margin
            images.addView(imageView, params)
            Glide.with(context).load(url).into(imageView)
        }
        alpha = if (state == 1) 1f else 0.6f
    }
}
