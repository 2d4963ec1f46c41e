/*
 * Loads an image from a source string through Glide as a Bitmap and sizes it into an
 * AsyncBitmapDrawable. load builds a SimpleTarget. Its success handler and its failure handler
 * both go through fillAsyncBitmapDrawable, with the failure handler using a bundled mipmap
 * instead. Both then call onLoadFinished. Sizes are treated as dp. They are either the given width
 * and height or, when either is -1, the bitmap's own size capped at imgMaxWidthDp. Each is
 * multiplied by imgScale and then converted to pixels.
 */
package com.xh.questiontype.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.xh.questiontype.QTConfiguration
import com.xh.questiontype.R
import com.xh.questiontype.core.ImgAsyncCallback
import com.xh.questiontype.core.drawable.AsyncBitmapDrawable
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil

object GlideUtils {

    private var GLIDE = "Glide"
    /**
     * Resources are read once at object initialization, so QTConfiguration.sContext must already
     * be set the first time GlideUtils is used.
     */
    private val mResources: Resources

    init {
        mResources = QTConfiguration.sContext.resources
    }

    fun load(src: String, asyncBitmapDrawable: AsyncBitmapDrawable, width: Int, height: Int,
             imgMaxWidthDp: Int, imgScale: Float, asyncCallback: ImgAsyncCallback?) {
        // asBitmap makes Glide deliver a decoded Bitmap to the SimpleTarget rather than a
        // Drawable.
        Glide.with(QTConfiguration.sContext).load(src).asBitmap().into(getTarget(asyncBitmapDrawable, width, height, imgMaxWidthDp, imgScale, asyncCallback))
    }

    private fun getTarget(asyncBitmapDrawable: AsyncBitmapDrawable, width: Int,
                          height: Int, imgMaxWidthDp: Int, imgScale: Float, asyncCallback: ImgAsyncCallback?): SimpleTarget<Bitmap> {

        return object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>) {
                fillAsyncBitmapDrawable(asyncBitmapDrawable, resource, width, height, imgMaxWidthDp, imgScale)
                // The drawable already has its dimensions and bitmap when the caller is told the
                // load finished.
                asyncCallback?.onLoadFinished()
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                QTLogUtils.e(GLIDE, "Glide load failed >>> [" + (if (e == null) "null" else e.message)
                        + "]; asyncBitmapDrawable.getSrc() = " + asyncBitmapDrawable.src)

                // fall back to the error placeholder image
                val res = BitmapFactory.decodeResource(mResources, R.mipmap.qt_ic_tv_mistake_red)

                // The error image goes through the same sizing as a loaded image, so with -1
                // dimensions its own size decides how large it is drawn.
                fillAsyncBitmapDrawable(asyncBitmapDrawable, res, width, height, imgMaxWidthDp, imgScale)
                asyncCallback?.onLoadFinished()
            }
        }
    }

    private fun fillAsyncBitmapDrawable(asyncBitmapDrawable: AsyncBitmapDrawable, bitmap: Bitmap?,
                                        width: Int, height: Int, imgMaxWidthDp: Int, imgScale: Float) {
        // With a null bitmap the drawable is left untouched, although the callers still report the
        // load as finished.
        if (bitmap == null) {
            return
        }

        var w: Int
        var h: Int
        // If either given dimension is -1, both are taken from the bitmap, and the other given
        // value is ignored.
        if (width == -1 || height == -1) {
            var bWidth = bitmap.width
            var bHeight = bitmap.height.toFloat()
            if (imgMaxWidthDp != -1 && bWidth > imgMaxWidthDp) {
                // The bitmap's pixel width is used as a dp value and capped, keeping the aspect
                // ratio. For example, 400x300 with a max of 200 gives a scale of 0.5, so 200x150.
                // With imgScale 1.5 that becomes 300x225 dp before conversion.
                val scale = imgMaxWidthDp * 1.0f / bWidth
                bWidth = imgMaxWidthDp
                bHeight *= scale
            }
            w = TextViewAdaptationUtil.dpSpToPxForcePrecision(bWidth * imgScale).toInt()
            h = TextViewAdaptationUtil.dpSpToPxForcePrecision(bHeight * imgScale).toInt()
        } else {
            // Explicit dimensions ignore both imgMaxWidthDp and the bitmap's own size.
            w = TextViewAdaptationUtil.dpSpToPxForcePrecision(width * imgScale).toInt()
            h = TextViewAdaptationUtil.dpSpToPxForcePrecision(height * imgScale).toInt()
        }

        asyncBitmapDrawable.setBitmapDimens(w, h)
        asyncBitmapDrawable.setBitmap(bitmap)
    }

}
