/*
 * Holds two box corner points from card making and turns them into an android Rect.
 */
package com.xh.acldtch.module.answersheet.cratefile

import android.graphics.Rect
import androidx.annotation.Keep

/**
 * 制卡时框的坐标
 */
@Keep
data class SheetCrateFileParamsBoxDto(val x0: Int?, val y0: Int?, val x1: Int?, val y1: Int?) {
    fun geRect(): Rect? {
        return if (x0 == null || x1 == null || y0 == null || y1 == null) {
            null
        } else {
            val rect = Rect(x0, y0, x1, y1)
            // Rect.isEmpty is true when right <= left or bottom <= top, so x0 = 10 with x1 = 10
            // gives null.
            if (rect.isEmpty) {
                null
            } else {
                rect
            }
        }
    }

}
