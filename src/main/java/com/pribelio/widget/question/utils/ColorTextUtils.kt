package com.pribelio.widget.question.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * 带颜色的文字
 */
object ColorTextUtils {

    /**
     * 学生作答 result 中与标准答案 answer 不同的字（逐字比较，多出的字也算）标成红色
     */
    fun getDiffrencesText(answer: String?, result: String?): CharSequence {
        val text = result.orEmpty()
        val standard = answer.orEmpty()
        val spannable = SpannableString(text)
        for (i in text.indices) {
            if (i >= standard.length || standard[i] != text[i]) {
                spannable.setSpan(ForegroundColorSpan(Color.RED), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }
}
