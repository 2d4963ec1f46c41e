/*
 * Converts stored long scores to whole points and splits totals, both using BigDecimal rounding.
 */
package com.pribelio.widget.autocorrect.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 分数工具。分数以 long 保存时，≥1000 的值是放大了 10000 倍的分数（85 分存为 850000）。
 */
object ScoreUtil {

    private const val SCALE = 10000.0

    /**
     * 放大保存的分数换成整数分（保留一位小数后舍去小数部分），未放大的原样返回
     */
    @JvmStatic
    fun getScoreLong(score: Long): Long {
        val abs = Math.abs(score)
        if (abs < 1000) return score
        // Works on the absolute value so signs round alike: 855000 and -855000 give 85 and -85.
        val points = BigDecimal(abs / SCALE).setScale(1, RoundingMode.HALF_UP).toLong()
        return if (score < 0) -points else points
    }

    /**
     * 平均分，保留一位小数并向下取，余数由调用方计入最后一份：10 分 3 份为 3.3
     */
    @JvmStatic
    fun average(total: Double, count: Int): Double {
        // A non-positive count returns the total instead of dividing by zero.
        if (count <= 0) return total
        return BigDecimal.valueOf(total / count).setScale(1, RoundingMode.DOWN).toDouble()
    }
}
