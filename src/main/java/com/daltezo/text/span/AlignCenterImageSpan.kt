/*
 * Draws a drawable centred on the middle of its line of text. getSize makes the line taller only
 * when the drawable is taller than the font. draw centres the drawable between the line's top and
 * bottom, and records where it landed in drawnBounds so subclasses can hit-test it after a draw
 * pass.
 */
package com.daltezo.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * 与文字垂直居中对齐的图片 span
 */
open class AlignCenterImageSpan(drawable: Drawable, val src: String?) : android.text.style.ImageSpan(drawable) {

    /** 上次绘制的位置（文本布局坐标） */
    protected val drawnBounds = RectF()

    /**
     * For example, ascent -30 and descent 10 give a font height of 40 and a centre of -10. A 60 px
     * drawable then sets ascent -40 and descent 20, while a 20 px one keeps -30 and 10. The width
     * reported is bounds.right.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = drawable.bounds
        if (fm != null) {
            val fontMetrics = paint.fontMetricsInt
            val fontHeight = fontMetrics.descent - fontMetrics.ascent
            val center = fontMetrics.ascent + fontHeight / 2
            fm.ascent = center - rect.height() / 2
            fm.descent = center + rect.height() / 2
            if (rect.height() < fontHeight) {
                fm.ascent = fontMetrics.ascent
                fm.descent = fontMetrics.descent
            }
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable
        canvas.save()
        // Centres the drawable in the line box: top 0, bottom 60 and a 20 px drawable give transY
        // 20.
        val transY = top + (bottom - top - drawable.bounds.height()) / 2
        drawnBounds.set(x, transY.toFloat(), x + drawable.bounds.width(), transY.toFloat() + drawable.bounds.height())
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }
}
