/*
 * Restores a handwriting view whose background is a student's answer image. It first resets the
 * height and background and draws the merged overlay strokes at once, then loads the image
 * asynchronously. A tag built from the blank index and the image path guards the late load.
 */
package com.pribelio.widget.question.tools

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.HandWritingViewHelper
import com.xh.questiontype.bean.QTResultEntity
import com.xh.questiontype.factor.QTHandWriteViewFactor

/**
 * 学生作答是图片时：图片异步加载为手写区的背景，其它笔迹（如老师批改）画在上面
 */
object YzyAsyncStrokeTools {

    /**
     * @param index 作答所在的空；列表复用时只把图片放回仍显示这一作答的手写区
     * @param otherStrokes 叠加的笔迹，null 的跳过
     */
    @JvmStatic
    fun asyncRestoreStuStrokeBgAndOtherStrokes(
        hwv: HandWritingView,
        result: QTResultEntity,
        index: Int,
        height: Int,
        otherStrokes: Array<String?>
    ) {
        val url = result.stuReplyCachedBitmapPath
        val key = "$index:$url"
        // If the view is reused for another answer before the load ends, its tag changes and
        // onResourceReady drops the stale bitmap. For example, index 2 and path p give the tag
        // "2:p".
        hwv.tag = key
        hwv.background = null
        QTHandWriteViewFactor.resetHandWritingHeight(hwv, height)
        val merged = HandWritingViewHelper.mergeStrokes(otherStrokes.filterNotNull().toTypedArray())
        if (merged == null) hwv.clear() else hwv.restoreToImage(merged)
        if (url.isNullOrEmpty()) return
        Glide.with(hwv.context).load(url).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                if (hwv.tag == key) hwv.background = BitmapDrawable(hwv.resources, resource)
            }
        })
    }
}
