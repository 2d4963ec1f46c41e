/*
 * Lays out a student's photo answers top to bottom, each image filling the width with its height
 * following its aspect ratio. setReviewImage is read during addPhotoView, which rebuilds every
 * child from the urls. bindAiDrawData should come after addPhotoView so that the first image
 * already exists.
 */
package com.pribelio.widget.question.scene.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.pribelio.component.base.coil.YzyCoilHelper
import com.pribelio.widget.question.ai.AiScoreMarkDrawHelper
import com.pribelio.widget.question.ai.view.AiScoreImageView
import com.xh.acldlib.image.ReviewImageAct
import com.xh.questiontype.bean.QTPhotoResultEntity

/**
 * 学生的拍照作答：图片自上而下排列，按宽度等比显示；第一张图上可画 AI 判分标记
 */
class PhotoAnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** 点击图片是否打开大图 */
    private var reviewImage = false

    init {
        orientation = VERTICAL
    }

    fun resetPhotoView() {
        removeAllViews()
    }

    fun setReviewImage(reviewImage: Boolean) {
        this.reviewImage = reviewImage
    }

    /**
     * Entries without a url are dropped, so the tap index counts only the kept urls and matches
     * the list the viewer gets: photos [null, a, b] give urls [a, b], and tapping b opens index 1.
     */
    fun addPhotoView(studentWorkId: String?, photos: List<QTPhotoResultEntity>?) {
        removeAllViews()
        val urls = photos.orEmpty().mapNotNull { it.url }
        urls.forEachIndexed { index, url ->
            val image = AiScoreImageView(context).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_XY
            }
            YzyCoilHelper.loadToWorkModule(image, url, studentWorkId)
            if (reviewImage) {
                image.setOnClickListener { ReviewImageAct.toReviewImage(context, index, urls) }
            }
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** 标记画在第一张图上；没有图片时不画 */
    fun bindAiDrawData(drawData: AiScoreMarkDrawHelper.DrawData?) {
        (getChildAt(0) as? AiScoreImageView)?.bindDrawData(drawData)
    }
}
