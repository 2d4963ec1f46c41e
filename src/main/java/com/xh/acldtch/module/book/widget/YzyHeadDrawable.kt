/*
 * Draws a round avatar inside the drawable's bounds: an optional white backing disc, then a
 * coloured disc, then white text centred over it. The coloured disc's radius is half the smaller
 * side of the bounds. The colour comes from CPVDAvatar.COLOR_ARRAY indexed by mId % 4. The text is
 * whatever CPVDAvatar.subLast2 returns for the given string. A single shared Paint is recoloured
 * for each shape and for the text, and setAlpha and setColorFilter change that same Paint.
 */
package com.xh.acldtch.module.book.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

import com.tencent.matrix.trace.core.AppMethodBeat
import com.zalnerex.provider.utils.CPVDAvatar
import kotlin.math.min

class YzyHeadDrawable : Drawable {
    private var mText: String? = null

    private var mPaint: Paint? = null

    /**
     * Chooses the disc colour through mId % 4, so equal ids get equal colours.
     */
    private var mId: Long = 0L
    /**
     * Extra radius of the white backing disc. At 0 no backing disc is drawn.
     */
    private var mBackRadius= 0f

    /**
     * Delegates with a back radius of 0, so avatars built this way have no white ring.
     */
    constructor(text: String, id: Long) : this(text, id, 0f) {
        AppMethodBeat.i(5837)
        AppMethodBeat.o(5837)
    }
    constructor(text: String, id: Long,backRadius:Float) : super() {
        AppMethodBeat.i(5840)
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mText = CPVDAvatar.subLast2(text)
        mId = id
        this.mBackRadius=backRadius
        AppMethodBeat.o(5840)
    }

    fun setAvatarData(text: String?, id: Long) {
        AppMethodBeat.i(5841)
        mText = CPVDAvatar.subLast2(text)
        mId = id
        invalidateSelf()
        AppMethodBeat.o(5841)
    }

    override fun draw(canvas: Canvas) {
        AppMethodBeat.i(5857)
        val bounds = bounds
        // Radius fits the shorter side: bounds of 100×80 give r = 40.
        val r = min(bounds.width() / 2f, bounds.height() / 2f)
        // The white disc is drawn first with radius r + mBackRadius, and the coloured disc covers
        // its centre, leaving a ring. For example, r 40 and back radius 3 give a white circle of
        // 43 and a 3-pixel ring.
        if (mBackRadius>0){
            mPaint?.color = Color.WHITE
            mPaint?.apply { canvas.drawCircle(bounds.exactCenterX(),bounds.exactCenterY(),r+mBackRadius,this) }
        }

        mPaint!!.color = CPVDAvatar.COLOR_ARRAY[(mId % 4).toInt()]
        mPaint?.apply { canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), r, this) }

        mPaint!!.color = Color.WHITE
        // Text size scales with the disc: r = 40 gives 29.6 px.
        mPaint!!.textSize = r * 0.74f

        val bounds1 = Rect()
        // getTextBounds measures the glyphs relative to the drawing origin, with top negative
        // above the baseline. For bounds (0,0,100,80) and a text box with left 2, top −20, width
        // 40 and height 22, the text is drawn at x = 0−2+(100−40)/2 = 28 and y = 0+20+(80−22)/2 =
        // 49, which centres the box.
        mPaint!!.getTextBounds(mText!!, 0, mText!!.length, bounds1)
        mPaint?.apply {
            canvas.drawText(
                mText ?: "",
                bounds.left - bounds1.left + (bounds.width() - bounds1.width()) / 2.0f,
                bounds.top - bounds1.top + (bounds.height() - bounds1.height()) / 2.0f, this
            )
        }
        AppMethodBeat.o(5857)
    }

    override fun setAlpha(alpha: Int) {
        AppMethodBeat.i(5860)
        mPaint!!.alpha = alpha
        invalidateSelf()
        AppMethodBeat.o(5860)
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        AppMethodBeat.i(5863)
        mPaint!!.colorFilter = colorFilter
        invalidateSelf()
        AppMethodBeat.o(5863)
    }

    /**
     * Reported as translucent because the area outside the circle is left unpainted.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
