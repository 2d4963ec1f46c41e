package com.pribelio.component.base.utils

import com.xh.acldlib.score.Convert
import kotlin.math.roundToLong

/**
 * Scores to their stored form, a long scaled by 10000 (85.5 points is 855000), the scale of the
 * score rules of acldlib: a value under 1000 in size is taken as plain points and scaled, a
 * larger one is already stored form and kept. Both forms compare after this.
 */
object ScoreConvertUtil {

    @JvmStatic
    fun format(score: Double): Long = Convert.format(score).roundToLong()

    @JvmStatic
    fun format(score: Long): Long = Convert.format(score)
}
