/*
 * Paints a soft shadow behind a pill-shaped button, using radial gradients for the two rounded
 * ends and linear gradients along the top and below. It then paints a white pill band over the
 * middle to cover the gap between button and shadow. Both sizes are read once from dimension
 * resources, and drawing uses the canvas size, not the bounds.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

import com.xh.acldtch.R

/**
 * 仿iOS按钮选中时的发光阴影
 */
class ShadowDrawable(context: Context) : Drawable() {

    /**
     * 阴影绘制画笔
     */
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 阴影源渐变起去色
     */
    private val from = 0x24000000

    /**
     * 阴影目标渐变颜色
     */
    private var endColor = Color.TRANSPARENT

    /**
     * 绘制阴影的半径
     */
    private var radius = 0

    /**
     * 补偿未完全覆盖的角颜色
     */
    private var kPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Half-height of the white band painted last; being smaller than radius, it leaves a ring of
     * shadow around the band at both ends.
     */
    private var keyRadius = 0

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        kPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        kPaint.color = Color.WHITE
        radius = context.resources.getDimensionPixelOffset(R.dimen.dp_56)
        keyRadius = context.resources.getDimensionPixelOffset(R.dimen.dp_36)
    }

    override fun draw(canvas: Canvas) {
        val h = canvas.height
        val w = canvas.width
        // Below twice the radius the end caps would overlap, so nothing is drawn.
        if (w < radius * 2 || h < radius * 2) return

        //绘制左右两个边角的阴影
        var gradient = RadialGradient(radius.toFloat(), radius.toFloat(), radius.toFloat(), from, endColor, Shader.TileMode.CLAMP)
        paint.shader = gradient
        // Start 90° with a 180° sweep gives the left half; with useCenter false the chord passes
        // through the centre, so it is still a filled half-disc.
        canvas.drawArc(RectF(0f, 0f, radius * 2f, radius * 2f), 90f, 180f, false, paint)
        gradient = RadialGradient((w - radius).toFloat(), radius.toFloat(), radius.toFloat(), from, endColor, Shader.TileMode.CLAMP)
        paint.shader = gradient
        canvas.drawArc(RectF((w - radius * 2).toFloat(), 0f, w.toFloat(), radius * 2f), 270f, 180f, false, paint)

        //绘制上边框及中间区域的阴影
        var linear: LinearGradient = LinearGradient(0f, radius.toFloat(), 0f, 0f, from, endColor, Shader.TileMode.MIRROR)
        paint.shader = linear
        canvas.drawRect(radius.toFloat(), 0f, (w - radius).toFloat(), radius.toFloat(), paint)
        linear = LinearGradient(0f, radius.toFloat(), 0f, 0f, from, endColor, Shader.TileMode.MIRROR)
        paint.shader = linear
        // MIRROR repeats the gradient below y = radius: with radius 56 px it fades to transparent
        // at 112, then back to full at 168.
        canvas.drawRect(radius.toFloat(), radius.toFloat(), (w - radius).toFloat(), h.toFloat(), paint)

        //绘制按钮与阴影直接的灰色缝隙
        //左右两个边角方向各绘制一个小半圆
        canvas.drawArc(RectF((radius - keyRadius).toFloat(), (radius - keyRadius).toFloat(), (radius + keyRadius).toFloat(), (radius + keyRadius).toFloat()), 90f, 180f, false, kPaint)
        // These shapes use kPaint with no shader, so they are solid white over the gradient;
        // radius 56 and keyRadius 36 give a band from y 20 to 92.
        canvas.drawArc(RectF((w - radius - keyRadius).toFloat(), (radius - keyRadius).toFloat(), (w - radius + keyRadius).toFloat(), (radius + keyRadius).toFloat()), 270f, 180f, false, kPaint)
        //绘制一个矩形，覆盖中间缝隙
        canvas.drawRect(radius.toFloat(), (radius - keyRadius).toFloat(), (w - radius).toFloat(), (radius + keyRadius).toFloat(), kPaint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        kPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        kPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
