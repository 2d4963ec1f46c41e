/*
 * Open teacher view for correcting one student's question. It differs from TeacherQuestionView
 * only by reporting scene type 2.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet

/**
 * 按学生批改：一个学生的一道题（校对场景）
 */
open class SinglePersonCorrectQuestionView : TeacherQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSceneType(): Int = 2
}
