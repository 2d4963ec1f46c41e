/*
 * Binds exactly like AllCorrectQuestionViewV5, with the V5 work version and V5 read data, but
 * reports scene type 6.
 */
package com.pribelio.widget.question.api.view

import android.content.Context
import android.util.AttributeSet

/**
 * 题库题目的批改（题库场景），绑定方式同综合批改
 */
class BankCorrectQuestionViewV5 : AllCorrectQuestionViewV5 {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSceneType(): Int = 6
}
