package com.pribelio.component.base.utils

import com.xh.acldlib.score.Convert

/**
 * Between points (85.5) and the stored score, a long scaled by 10000 (855000), the scale the
 * score rules of acldlib keep.
 */
object ScoreConvertUtil {

    /** Points to the stored score, rounded half up. */
    @JvmStatic
    fun format(score: Double): Long = Convert.makeScore(score)

    /** The stored score back to points. */
    @JvmStatic
    fun format(score: Long): Double = Convert.makeScoreToOrginDouble(score)
}
