/*
 * Loads a network image as a bitmap with Glide into an AsyncBitmapDrawable that is already on
 * screen, then sizes it and refreshes the hosting TextView. Results go to the callback as
 * STATE_SUCCESS or STATE_FAILED.
 */
package com.daltezo.text.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.daltezo.text.drawable.AsyncBitmapDrawable
import com.daltezo.text.listener.AsyncImgCallback
import com.daltezo.text.span.ImageSpan

object GlideUtils {

    const val STATE_SUCCESS = 1
    const val STATE_FAILED = 0

    /**
     * 异步加载网络图片到占位的 drawable：未声明宽高时按图片大小乘以 density × imgScale，并限制在最大显示宽高内。
     * drawable 的 callback 须是显示它的 View（用于取 Context 和刷新）。
     */
    fun load(
        src: String,
        imageSpan: ImageSpan,
        drawable: AsyncBitmapDrawable,
        width: Float,
        height: Float,
        maxShownWidth: Float,
        maxShownHeight: Float,
        imgScale: Float,
        density: Float,
        callback: AsyncImgCallback?
    ) {
        // Without a View as the drawable's callback there is no Context for Glide, so the load
        // fails at once.
        val view = drawable.callback as? View
        if (view == null) {
            callback?.onLoadFinished(drawable, STATE_FAILED)
            return
        }
        Glide.with(view.context).load(src).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                // Declared sizes above 0 win; otherwise the bitmap's pixel size is used. A 400 ×
                // 300 bitmap with density 2, imgScale 1 and a max width of 600 becomes 800 × 600,
                // then 600 × 450.
                val srcWidth = if (width > 0) width else resource.width.toFloat()
                val srcHeight = if (height > 0) height else resource.height.toFloat()
                val dimens = SizeUtils.adaptationDimens(srcWidth, srcHeight, density * imgScale, maxShownWidth, maxShownHeight)
                // After the bitmap and size are set, reassigning the TextView's text makes it lay
                // the text out again, so the new dimensions can take effect.
                drawable.bitmap = resource
                drawable.setBitmapDimens(dimens[0], dimens[1])
                (view as? android.widget.TextView)?.let { it.text = it.text }
                callback?.onLoadFinished(drawable, STATE_SUCCESS)
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                callback?.onLoadFinished(drawable, STATE_FAILED)
            }
        })
    }
}
