/*
 * Draws a bitmap that may arrive after the drawable is created, keeping the src string alongside
 * it and drawing nothing until a bitmap is present. Assigning a bitmap, directly or through the
 * second constructor, takes that bitmap's size as the intrinsic size and bounds, then asks the
 * host View to redraw. The first constructor can set a size in advance. Paint alpha and the colour
 * filter affect both drawing and getOpacity.
 */
package com.daltezo.text.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View

import com.tencent.matrix.trace.core.AppMethodBeat

class AsyncBitmapDrawable : Drawable {

    var src: String

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var mBitmapWidth = -1
    private var mBitmapHeight = -1

    /**
     * Assigning the same bitmap again does nothing; assigning null keeps the last size and bounds
     * but stops drawing.
     */
    var bitmap: Bitmap? = null
        set(value) {
            AppMethodBeat.i(49179)
            if (field != value) {
                field = value
                if (value != null) {
                    setBitmapDimens(value.width, value.height)
                }
                invalidateBounds()
            }
            AppMethodBeat.o(49179)
        }

    /**
     * The defaults of -1 give bounds (0, 0, -1, -1) and an intrinsic size of -1, which Drawable
     * treats as having no intrinsic size.
     */
    constructor(src: String, width: Int = -1, height: Int = -1) : super() {
        AppMethodBeat.i(49251)
        this.src = src
        setBitmapDimens(width, height)
        AppMethodBeat.o(49251)
    }

    constructor(src: String, bit: Bitmap?) : super() {
        AppMethodBeat.i(49250)
        this.src = src
        this.bitmap = bit
        if (bit != null) {
            setBitmapDimens(bit.width, bit.height)
        }
        AppMethodBeat.o(49250)
    }

    override fun draw(canvas: Canvas) {
        AppMethodBeat.i(49253)
        val bit = this.bitmap
        if (bit == null) {
            AppMethodBeat.o(49253)
            return
        }
        // A null source rectangle scales the whole bitmap into the current bounds.
        canvas.drawBitmap(bit, null, bounds, mPaint)
        AppMethodBeat.o(49253)
    }

    override fun setAlpha(alpha: Int) {
        AppMethodBeat.i(49255)
        if (alpha != this.mPaint.alpha) {
            this.mPaint.alpha = alpha
            invalidateBounds()
        }
        AppMethodBeat.o(49255)
    }

    override fun setColorFilter(cf: ColorFilter?) {
        AppMethodBeat.i(49256)
        mPaint.colorFilter = cf
        invalidateBounds()
        AppMethodBeat.o(49256)
    }

    override fun getOpacity(): Int {
        AppMethodBeat.i(49257)
        val bit = this.bitmap
        // For example, a bitmap without an alpha channel at paint alpha 255 gives OPAQUE; lowering
        // alpha to 200 gives TRANSLUCENT.
        val result = if (bit == null || bit.hasAlpha() || mPaint.alpha < 255) PixelFormat.TRANSLUCENT else PixelFormat.OPAQUE
        AppMethodBeat.o(49257)
        return result
    }

    /**
     * Also resets bounds to (0, 0, w, h), replacing any bounds a caller set earlier.
     */
    fun setBitmapDimens(w: Int, h: Int) {
        AppMethodBeat.i(49258)
        mBitmapWidth = w
        mBitmapHeight = h
        setBounds(0, 0, w, h)
        AppMethodBeat.o(49258)
    }

    override fun getIntrinsicWidth(): Int {
        return this.mBitmapWidth
    }

    override fun getIntrinsicHeight(): Int {
        return this.mBitmapHeight
    }

    /**
     * Only requests a redraw, and only when the callback is a View; the bounds are not touched.
     */
    private fun invalidateBounds() {
        AppMethodBeat.i(49259)
        val callback = this.callback
        (callback as? View)?.invalidate()
        AppMethodBeat.o(49259)
    }
}
