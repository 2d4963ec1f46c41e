/*
 * A QuestionView whose background is cleared after the parent constructor runs; all other
 * behaviour is inherited unchanged.
 */
package com.pribelio.widget.question.view.qtstem

import android.content.Context
import android.util.AttributeSet

/**
 * 没有背景的题目控件（显示在批改页上方的大题题干）
 */
class NonBackQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QuestionView(context, attrs, defStyleAttr) {

    init {
        background = null
    }
}
