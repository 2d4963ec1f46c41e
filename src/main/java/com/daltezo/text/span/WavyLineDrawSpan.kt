/*
 * Draws a wavy underline while taking no width itself: draw looks up the nearest WavyLineMarkSpan
 * before its position and uses that mark's x, top and baseline as the wave's start. If the mark is
 * on the same line, one wave runs from the mark's x to this span's x. Otherwise the target
 * TextView's layout is walked line by line down to this span's line. Every wave is built in one
 * reused Path.
 */
package com.daltezo.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.widget.TextView

import com.daltezo.text.utils.SizeUtils
import com.tencent.matrix.trace.core.AppMethodBeat

import kotlin.math.roundToInt

/**
 * 第一层通过span设置，代表一段波浪线的开始及结束
 * 第二层，通过ReplacementSpan，在波浪线span里根据首尾位置，然后动态生成每一行的波浪线
 */
class WavyLineDrawSpan(private val targetView: TextView, private val wavyLineColor: Int) : ReplacementSpan() {

    private val mOffsetY: Float
    private val mWavyWidth: Float
	private val mWavyStrokeWidth: Float
    private val mWavyPath: Path

	init {
		AppMethodBeat.i(50253)
		// These are the curve control offset, the curve length and the stroke width, each
		// converted from dp once.
		mOffsetY = SizeUtils.dp2px(10f)
		mWavyWidth = SizeUtils.dp2px(8f)
		mWavyStrokeWidth = SizeUtils.dp2px(2f)
		mWavyPath = Path()
		AppMethodBeat.o(50253)
	}

	/**
	 * Returning 0 means the span adds no horizontal space, and fm is left untouched.
	 */
	override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
		AppMethodBeat.i(50258)
		AppMethodBeat.o(50258)
		return 0
	}

	private fun getWavyLineMarkSpan(text: Spanned, end: Int): WavyLineMarkSpan? {
		AppMethodBeat.i(50261)
		//得到所有的WavyLineMarkSpan
		val spans: Array<out WavyLineMarkSpan?> = text.getSpans(0, end, WavyLineMarkSpan::class.java)
        //取最后一个，就是距离现在绘制文字的最近的startTag
		val wavyLineMarkSpan = if (spans.isEmpty()) null else spans[spans.size - 1]
		AppMethodBeat.o(50261)
		return wavyLineMarkSpan
	}

	override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
		AppMethodBeat.i(50265)
		val wavyLineMarkSpan = getWavyLineMarkSpan(text as Spanned, start)
		// Each return path must call AppMethodBeat.o with the number given to i, as the early
		// return below does.
		if (wavyLineMarkSpan == null) {
			//未得到startTag，直接返回
			AppMethodBeat.o(50265)
			return
		}
		//如果开始和结束波浪线位置均相同，少数情况，一个字符
		if (wavyLineMarkSpan.top != top) {
			//处理多行情况
			val layout = targetView.layout

			val startLine = layout.getLineForVertical(wavyLineMarkSpan.top)

			var line = startLine
			var nextLineTop = wavyLineMarkSpan.top
			var paintTop = wavyLineMarkSpan.y.toFloat()
			var lineStartX = wavyLineMarkSpan.x
			while (top >= nextLineTop) {
				val lineEndX = if (top == nextLineTop) x else layout.getLineRight(line) //当前行结尾的x
				drawWavyLine(canvas, paint, lineStartX, lineEndX, paintTop)
				if (top <= nextLineTop) {
					break //到达最后一行
				}
				line++
				lineStartX = 0f
				nextLineTop = layout.getLineTop(line)
				paintTop = layout.getLineBaseline(line).toFloat() //下一行的基线
			}
		} else {
			drawWavyLine(canvas, paint, wavyLineMarkSpan.x, x, y.toFloat())
		}
		AppMethodBeat.o(50265)
	}

	private fun drawWavyLine(canvas: Canvas, paint: Paint, wavyLineStartX: Float, wavyLineEndX: Float, wavyLineY: Float) {
		AppMethodBeat.i(50271)
		// For example, 100px with 16px curves rounds 6.25 to 6, covering 96px; a negative width
		// draws no curves.
		val wavyNum = ((wavyLineEndX - wavyLineStartX) / mWavyWidth).roundToInt()
		canvas.save()
		// Path coordinates are relative to the start x and the baseline.
		canvas.translate(wavyLineStartX, wavyLineY)
		mWavyPath.reset()
		paint.color = wavyLineColor
		val fmi = paint.fontMetricsInt
		var startX = 0f
		for (i in 0 until wavyNum) {
			val movePointY = fmi.bottom.toFloat()
			mWavyPath.moveTo(startX, movePointY)
			val endX = startX + mWavyWidth
			// Even segments bend up and odd ones bend down by mOffsetY / 2; alternating them makes
			// the wave.
			if ((i and 1) == 0) {
				// A quadratic curve peaks at half its control offset, so each bump reaches
				// mOffsetY / 4 from the line.
				mWavyPath.quadTo((startX + endX) / 2, movePointY - mOffsetY / 2, endX, movePointY)
			} else {
				mWavyPath.quadTo((startX + endX) / 2, movePointY + mOffsetY / 2, endX, movePointY)
			}
			startX += mWavyWidth
		}
		paint.style = Paint.Style.STROKE
		paint.strokeWidth = mWavyStrokeWidth
		canvas.drawPath(mWavyPath, paint)
		canvas.restore()
		AppMethodBeat.o(50271)
	}

}
