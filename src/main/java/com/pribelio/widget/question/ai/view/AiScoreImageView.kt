/*
 * Shows an image with AI scoring marks on top: bindDrawData and updateConfig store settings in one
 * AiScoreMarkDrawHelper and request a redraw, and onDraw hands that helper the canvas and the view
 * size.
 */
package com.pribelio.widget.question.ai.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import com.pribelio.widget.question.ai.AiScoreMarkDrawHelper

/**
 * 显示AI判分标记的图片
 **/
class AiScoreImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    private val aiScoreMarkDrawHelper by lazy { AiScoreMarkDrawHelper() }

    /**
     * 绑定绘制数据
     * @param drawData 绘制数据(可选)
     * @param config 配置信息(可选)
     */
    fun bindDrawData(
        drawData: AiScoreMarkDrawHelper.DrawData?,
        config: AiScoreMarkDrawHelper.DrawConfig = AiScoreMarkDrawHelper.DrawConfig()
    ) {
        aiScoreMarkDrawHelper.drawData = drawData
        aiScoreMarkDrawHelper.config = config
        postInvalidate()
    }

    /**
     * 更新配置信息
     */
    fun updateConfig(block: AiScoreMarkDrawHelper.DrawConfig.() -> Unit) {
        // When the helper has no config, the block is skipped and no redraw is requested.
        aiScoreMarkDrawHelper.config?.apply {
            block()
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The image is painted first so the marks are drawn over it.
        super.onDraw(canvas)
        aiScoreMarkDrawHelper.onDraw(canvas, width, height)
    }
}
