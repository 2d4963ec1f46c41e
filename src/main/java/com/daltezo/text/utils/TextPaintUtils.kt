/*
 * Hands out one shared measuring paint. Each call overwrites its text size and typeface, so use
 * the returned paint before calling again.
 */
package com.daltezo.text.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

object TextPaintUtils {
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 共用的测量画笔，设置为给定的字号和字体
     */
    fun getPaint(textSize: Float, typeface: Typeface?): TextPaint {
        paint.textSize = textSize
        paint.typeface = typeface
        return paint
    }
}
