/*
 * Draws a blinking vertical cursor line in the given colour. setStatus starts a cycle in which
 * scheduleDrawable flips visibility once per TIME_INTERVAL milliseconds of uptime and posts
 * scheduleRunnable for the next switch. The runnable reschedules itself and asks the host View to
 * redraw. setLongShow makes the next switch show the cursor instead of toggling it.
 */
package com.daltezo.text.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View

import com.daltezo.text.utils.SizeUtils
import com.tencent.matrix.trace.core.AppMethodBeat

class CursorDrawable(color: Int) : Drawable() {

    companion object {
        private const val TIME_INTERVAL = 400
    }

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val mStrokeWidth = SizeUtils.dp2px(2f).toFloat()

    private var mEnabled = false
    private var mNextSwitchTime = 0L
    private var mIsLongShow = false
    private var mSwitch = true

    /**
     * Android centres the stroke on x = 0, so this is the half of the stroke that lies on each
     * side of that line.
     */
    val strokeWidthOffset: Float
        get() = mStrokeWidth / 2

    init {
        AppMethodBeat.i(49266)
        mPaint.strokeWidth = mStrokeWidth
        mPaint.color = color
        AppMethodBeat.o(49266)
    }

    fun setLongShow(longShow: Boolean) {
        mIsLongShow = longShow
    }

    /**
     * Visibility is not changed here; the first switch comes TIME_INTERVAL after this call.
     * Disabling stops scheduleDrawable from posting further runs.
     */
    fun setStatus(enabled: Boolean) {
        AppMethodBeat.i(49267)
        mEnabled = enabled
        mNextSwitchTime = SystemClock.uptimeMillis() + TIME_INTERVAL
        scheduleDrawable()
        AppMethodBeat.o(49267)
    }

    private val scheduleRunnable = Runnable {
        AppMethodBeat.i(49272)
        scheduleDrawable()
        val callback = this.callback
        (callback as? View)?.invalidate()
        AppMethodBeat.o(49272)
    }

    private fun scheduleDrawable() {
        AppMethodBeat.i(49270)
        val now = SystemClock.uptimeMillis()
        // The check is strict, so a call at exactly mNextSwitchTime neither toggles nor advances.
        // Example: setStatus(true) at uptime 1000 sets the next switch to 1400. A run at 1401
        // hides the cursor and sets the next switch to 1800, unless long show was set, in which
        // case the cursor stays visible once.
        if (now > mNextSwitchTime) {
            mSwitch = mIsLongShow || !mSwitch
            mIsLongShow = false
            mNextSwitchTime += TIME_INTERVAL
        }
        // Posts only while enabled and attached to a callback, timed at the uptime
        // mNextSwitchTime.
        if (mEnabled && callback != null) {
            scheduleSelf(scheduleRunnable, mNextSwitchTime)
        }
        AppMethodBeat.o(49270)
    }

    override fun draw(canvas: Canvas) {
        AppMethodBeat.i(49271)
        if (mSwitch) {
            // Vertical cursor line of fixed length
            canvas.drawLine(0f, 0f, 0f, 200f, mPaint)
        }
        AppMethodBeat.o(49271)
    }

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(cf: ColorFilter?) = Unit

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
