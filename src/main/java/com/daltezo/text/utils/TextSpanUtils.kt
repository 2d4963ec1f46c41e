/*
 * Debug drawing for spans: outlines the span's horizontal extent across the full line height and
 * marks the baseline. It then restores the caller's paint colour and style, so later text is drawn
 * as before.
 */
package com.daltezo.text.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

object TextSpanUtils {

    /**
     * 调试：画出 span 的范围（红框）和基线（蓝线），画完恢复画笔
     */
    fun drawRange(canvas: Canvas, paint: Paint, bounds: RectF, x: Float, top: Int, y: Int, bottom: Int) {
        val color = paint.color
        val style = paint.style
        paint.style = Paint.Style.STROKE
        paint.color = Color.RED
        canvas.drawRect(bounds.left, top.toFloat(), bounds.right, bottom.toFloat(), paint)
        paint.color = Color.BLUE
        canvas.drawLine(x, y.toFloat(), bounds.right, y.toFloat(), paint)
        paint.color = color
        paint.style = style
    }
}
