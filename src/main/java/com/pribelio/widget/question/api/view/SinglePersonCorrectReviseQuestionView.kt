/*
 * Teacher view for checking one student's revisions. It keeps the base TeacherQuestionView binding
 * and only reports scene type 9.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet

/**
 * 按学生批订正：检查一个学生的订正（单题检查批改场景）
 */
class SinglePersonCorrectReviseQuestionView : TeacherQuestionView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSceneType(): Int = 9
}
