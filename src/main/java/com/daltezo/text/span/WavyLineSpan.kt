/*
 * Replaces its text range with mContent in mTextColor and a wavy line beneath it, all inside a box
 * mWidth wide. getSize reserves that width. draw clips to the box, draws the text at the baseline,
 * then strokes mWavyNum curves precomputed from the width.
 */
package com.daltezo.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.text.style.ReplacementSpan

import com.daltezo.text.PowerTextCore
import com.daltezo.text.utils.SizeUtils
import com.daltezo.text.utils.TextSpanUtils
import com.tencent.matrix.trace.core.AppMethodBeat

import kotlin.math.roundToInt

/**
 * 用于绘制波浪线的span
 * 该span作用于整段待绘制波浪线内容的text
 * 通过replacementSpan进行绘制
 */
class WavyLineSpan constructor(
	private val mContent: String,
	private val mWidth: Float,
	private val mTextColor: Int) : ReplacementSpan() {

	private var mBounds = RectF()

	private val mOffsetY: Float
	private val mWavyWidth: Float
	private val mWavyStrokeWidth: Float

	private val mWavyPath: Path
	private val mWavyNum: Int

	init {
		AppMethodBeat.i(50688)
		mOffsetY = SizeUtils.dp2px(10f)
		mWavyWidth = SizeUtils.dp2px(8f)
		mWavyStrokeWidth = SizeUtils.dp2px(2f)

		mWavyPath = Path()
		// This is the number of curves, so a width of 100px with 16px curves rounds 6.25 down to
		// 6.
		mWavyNum = (mWidth / mWavyWidth).roundToInt()
		AppMethodBeat.o(50688)
	}

	override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
		AppMethodBeat.i(50691)
		// This truncates, so 99.7 reserves 99px; fm is not changed, so the line height is
		// unaffected.
		val size = mWidth.toInt()
		AppMethodBeat.o(50691)
		return size
	}

	override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
		AppMethodBeat.i(50693)
		mBounds.set(x, top.toFloat(), x + mWidth, bottom.toFloat())
		if (PowerTextCore.IS_DEBUG_DRAW) {
			TextSpanUtils.drawRange(canvas, paint, mBounds, x, top, y, bottom)
		}
		paint.color = mTextColor
		canvas.save()
		// The clip keeps the text and the wave inside x..x+mWidth even when the content is longer.
		// Empty content draws nothing but still keeps its reserved width.
		canvas.clipRect(mBounds)

		// Only x is shifted, so the y values below stay in canvas coordinates, with y as the
		// baseline.
		canvas.translate(x, 0f)
		//文字
		if (!TextUtils.isEmpty(mContent)) {
			// The text is drawn before the paint is switched to STROKE, so it uses the paint's
			// incoming style.
			canvas.drawText(mContent, 0f, y.toFloat(), paint)

			//波浪线
			var movePointX = 0f
			mWavyPath.reset()
			val fmi = paint.fontMetricsInt
			// The wave runs along the font's bottom extent below the baseline.
			val lineY = y + fmi.bottom
			for (i in 0 until mWavyNum) {
				val movePointY = lineY.toFloat()
				mWavyPath.moveTo(movePointX, movePointY)
				val endX = movePointX + mWavyWidth
				if ((i and 1) == 0) {
					//用二阶贝塞尔曲线绘制
					mWavyPath.quadTo((movePointX + endX) / 2, movePointY - mOffsetY / 2, endX, movePointY)
				} else {
					mWavyPath.quadTo((movePointX + endX) / 2, movePointY + mOffsetY / 2, endX, movePointY)
				}
				movePointX += mWavyWidth
			}
			paint.style = Paint.Style.STROKE
			paint.strokeWidth = mWavyStrokeWidth
			canvas.drawPath(mWavyPath, paint)
		}
		canvas.restore()
		AppMethodBeat.o(50693)
	}
}
