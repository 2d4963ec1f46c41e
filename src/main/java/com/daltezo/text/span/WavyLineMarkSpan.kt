/*
 * A zero-width replacement span that only remembers where it was drawn: its horizontal position,
 * the line top and the baseline.
 */
package com.daltezo.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * 波浪线开始处的零宽标记：绘制时记下开始位置，WavyLineDrawSpan 从这里画到结束处
 */
class WavyLineMarkSpan : ReplacementSpan() {
    /**
     * These stay 0 until the first draw, and each draw overwrites them.
     */
    var x = 0f
        private set
    var top = 0
        private set
    var y = 0
        private set

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = 0

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        this.x = x
        this.top = top
        this.y = y
    }
}
