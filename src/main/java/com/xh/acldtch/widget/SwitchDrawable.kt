/*
 * Draws a pill-shaped switch: a light grey track spanning cwidth by cheight, with a white outlined
 * knob half that width on top. start() runs a 300 ms decelerating Animation on a host view. Each
 * frame it passes the interpolated time through Change into progress and calls invalidateSelf, and
 * draw moves the knob by an offset taken from progress and the chosen direction. All coordinates
 * come from dimension resources, not from the drawable's bounds.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation

import com.xh.acldtch.R

class SwitchDrawable(context: Context) : Drawable() {

    /** 整体宽高 */
    private val cwidth=context.resources.getDimension(R.dimen.dp_184)
    private val cheight=context.resources.getDimension(R.dimen.dp_40)

    private var positive=true

    private var progress = 0f

    private val decelerateInterpolator = DecelerateInterpolator()

    private val strokeWidth = 1f
    private val strokeColor: Int

    /**
     * The Animation never alters the host view's transformation; it only supplies frame timing for
     * progress.
     */
    private val animation =LoaclAnimation(object :Change{
        override fun params(parameter: Float) {
            this@SwitchDrawable.progress = parameter
            invalidateSelf()
        }
    })

    override fun draw(canvas: Canvas) {
        drawBack(canvas)
        drawFront(canvas)
    }

    private fun drawBack(canvas: Canvas){
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.parseColor("#F5F5F5")
        paint.style = Paint.Style.FILL
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        // Each 180° wedge with useCenter true is a half-disc of radius cheight/2. With cwidth 184
        // and cheight 40, the caps are centred at x 20 and 164 and the rectangle fills 20 to 164.
        canvas.drawArc(RectF(0f,0f,cheight,cheight),90f,180f,true,paint)
        canvas.drawArc(RectF(cwidth-cheight,0f,cwidth,cheight),270f,180f,true,paint)

        canvas.drawRect(cheight/2,0f,cwidth-cheight/2,cheight,paint)
    }

    private fun drawSolid(canvas: Canvas,offset:Float){
        val paint=Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color=Color.WHITE
        paint.style = Paint.Style.FILL
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        canvas.drawArc(RectF(0f+offset,0f,cheight+offset,cheight),90f,180f,true,paint)
        // The knob's right cap ends at cwidth/2, so the knob is half the track wide and slides
        // across the other half.
        canvas.drawArc(RectF(cwidth/2-cheight+offset,0f,cwidth/2+offset,cheight),270f,180f,true,paint)

        canvas.drawRect(cheight/2+offset,0f,cwidth/2-cheight/2+offset,cheight,paint)
    }

    private fun drawFront(canvas: Canvas){
        //偏移量 整体宽度的一半  progress 当前进度0~1
        val offset=((cwidth/2) * if(positive)progress else 1-progress)
        drawSolid(canvas,offset)

        val paint=Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color=strokeColor
        paint.style = Paint.Style.STROKE

        paint.strokeWidth = strokeWidth
        // The arcs are inset by strokeWidth and the lines sit at strokeWidth/2, which keeps the 1
        // px outline inside the knob's fill.
        canvas.drawArc(RectF(0f+strokeWidth+offset,0f+strokeWidth,cheight-strokeWidth+offset,cheight-strokeWidth),90f,180f,false,paint)
        canvas.drawArc(RectF(cwidth/2-cheight+strokeWidth+offset,0f+strokeWidth,cwidth/2-strokeWidth+offset,cheight-strokeWidth),270f,180f,false,paint)

        canvas.drawLine(cheight/2+offset,strokeWidth/2,cwidth/2-cheight/2+offset,strokeWidth/2,paint)
        canvas.drawLine(cheight/2+offset,cheight-strokeWidth/2,cwidth/2-cheight/2+offset,cheight-strokeWidth/2,paint)
    }

    /**
     * The direction must be stored before the animation starts, because the first frame already
     * reads it.
     */
    fun start(view: View, positive: Boolean) {
        this.positive=positive
        view.startAnimation(animation)//开始动画
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT

    }

    /**
     * Runs after the property initializers, so animation already exists here; strokeColor has no
     * initializer and gets its value here.
     */
    init {
        animation.duration=300
        animation.interpolator=decelerateInterpolator
        strokeColor=Color.parseColor("#D3D3D3")
    }

    private class LoaclAnimation(change: Change): Animation(){
        var change:Change = change
            set(value) {
                field = value
            }
        /**
         * The Transformation is left untouched, which is why the host view does not move.
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            change.params(interpolatedTime)//实时传送进度
        }
    }

    interface Change{
        fun params(parameter:Float)
    }

}
