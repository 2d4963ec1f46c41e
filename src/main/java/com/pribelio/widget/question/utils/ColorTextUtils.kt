/*
 * Builds colored text that shows a student's answer against a comparison result.
 */
package com.pribelio.widget.question.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.pribelio.component.base.bean.CompareResult

/**
 * 带颜色的文字
 */
object ColorTextUtils {

    /**
     * 学生作答：比较结果 result 的各段依次相接，与标准答案不同的段标成红色；result 没有段时原样显示作答 answer
     */
    fun getDiffrencesText(answer: String?, result: CompareResult): CharSequence {
        // An empty result shows the plain answer, with null becoming an empty string.
        if (result.items.isEmpty()) return answer.orEmpty()
        val builder = SpannableStringBuilder()
        for (item in result.items) {
            val start = builder.length
            builder.append(item.text.orEmpty())
            // Zero-length spans are skipped because SPAN_EXCLUSIVE_EXCLUSIVE spans may not be
            // empty. For example, items ("ab", same) and ("c", different) give "abc" with only "c"
            // in red.
            if (!item.same && builder.length > start) {
                builder.setSpan(ForegroundColorSpan(Color.RED), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }
}
