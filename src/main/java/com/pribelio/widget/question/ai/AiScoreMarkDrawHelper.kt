/*
 * Draws stroked rectangles over an answer image, scaling each recognized line's box from image
 * pixels to view size. Callers set drawData and config before onDraw, and paint and rect are
 * reused across draws.
 */
package com.pribelio.widget.question.ai

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.pribelio.widget.question.ai.bean.Line

/**
 * 在作答图片上画 AI 判分标记：AI 识别出的每一行文字的外框，由原图坐标按比例换算到视图大小
 */
class AiScoreMarkDrawHelper {

    /**
     * 绘制数据
     * @param imageWidth 原图宽（识别坐标所在的像素空间）
     * @param imageHeight 原图高
     * @param lines AI 识别出的行，外框为原图坐标
     */
    class DrawData(val imageWidth: Int, val imageHeight: Int, val lines: List<Line>)

    /**
     * 绘制配置
     * @param color 标记框颜色
     * @param strokeWidth 标记框线宽（px）
     */
    class DrawConfig(var color: Int = Color.RED, var strokeWidth: Float = 3f)

    var drawData: DrawData? = null
    var config: DrawConfig? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = Rect()

    /** 画在 width×height 的视图上；没有数据、没有配置或原图大小未知时不画 */
    fun onDraw(canvas: Canvas, width: Int, height: Int) {
        val data = drawData ?: return
        val drawConfig = config ?: return
        if (data.imageWidth <= 0 || data.imageHeight <= 0) return
        paint.color = drawConfig.color
        paint.strokeWidth = drawConfig.strokeWidth
        // Each axis scales separately. A 1000×2000 image in a 500×1000 view gives 0.5 for each, so
        // box (100,200,300,400) is drawn at (50,100,150,200).
        val scaleX = width.toFloat() / data.imageWidth
        val scaleY = height.toFloat() / data.imageHeight
        data.lines.forEach { line ->
            rect.setEmpty()
            line.getRect(rect)
            if (!rect.isEmpty) {
                canvas.drawRect(rect.left * scaleX, rect.top * scaleY, rect.right * scaleX, rect.bottom * scaleY, paint)
            }
        }
    }
}
