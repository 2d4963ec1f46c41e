/*
 * Inserts one image span for each img element. start parses the width and height attributes into
 * mDimens, then processSrc appends the span. Inline data URIs are decoded immediately. Any other
 * src becomes an AsyncBitmapDrawable that GlideUtils loads, after the configured callback is
 * notified through onLoadStarted. mDimens is overwritten on each start, so processSrc sees the
 * current element's size only when it runs right after analysisWidthHeight.
 */
package com.daltezo.text.tag

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import com.daltezo.text.drawable.AsyncBitmapDrawable
import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.span.ImageSpan
import com.daltezo.text.utils.AttributesUtils
import com.daltezo.text.utils.GlideUtils
import com.daltezo.text.utils.ImgUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import org.jsoup.nodes.Node

open class TagImg<Config : ITagHandlerConfig> : TagHandler<Config>("img") {
    /**
     * Index 0 holds the width and index 1 the height, as filled by analysisWidthHeight.
     */
    protected val mDimens = FloatArray(2)
    private var mImgCounter = 0
    override fun start(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(52048)
        AttributesUtils.analysisWidthHeight(node.attributes(), mDimens)
        processSrc(text, node)
        AppMethodBeat.o(52048)
    }

    protected fun processSrc(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(52068)
        val width = mDimens[0]
        val height = mDimens[1]
        val src = node.attributes()["src"]
        val alpha = imgAlpha
        // Both the "data:img/" and "data:image/" prefixes take the inline decoding path.
        if (src.startsWith("data:img/") || src.startsWith("data:image/")) {
            var drawable: Drawable? = getBase64Drawable(src, width, height)
            // If decoding fails, the platform's unknown_image drawable is shown at its intrinsic
            // size.
            if (drawable == null) {
                val imgID = Resources.getSystem().getIdentifier(
                    "unknown_image",
                    "drawable", "android"
                )
                drawable = Resources.getSystem().getDrawable(imgID)
                drawable.setBounds(
                    0, 0, drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
            }
            drawable?.alpha = alpha
            handleAlignCenterImageSpan(
                text,
                ImageSpan(drawable, src, mConfig.getSpanClickListener())
            )
        } else {
            // The drawable is created at the fitted size, while GlideUtils receives the raw
            // attribute size together with the limits and scale factors.
            val newDimens = adaptationImgDimens(width, height)
            val asyncBitmapDrawable = AsyncBitmapDrawable(src, newDimens[0], newDimens[1])
            asyncBitmapDrawable.alpha = alpha
            // Drawable.Callback routes the drawable's invalidation requests to the target view.
            asyncBitmapDrawable.callback = targetView
            val imageSpan = ImageSpan(asyncBitmapDrawable, src, mConfig.getSpanClickListener())
            val callback = mConfig.getAsyncImgCallback()
            if (callback != null) {
                callback.onLoadStarted(asyncBitmapDrawable)
            }
            GlideUtils.load(
                src,
                imageSpan,
                asyncBitmapDrawable,
                width,
                height,
                maxShownWidth,
                maxShownHeight,
                imgScale,
                density,
                callback
            )
            handleAlignCenterImageSpan(text, imageSpan)
        }
        AppMethodBeat.o(52068)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(52074)
        // Counts closed img elements handled by this instance.
        mImgCounter++
        AppMethodBeat.o(52074)
    }

    private fun getBase64Drawable(source: String, width: Float, height: Float): Drawable? {
        AppMethodBeat.i(52078)
        // Only the part after "base64," is decoded; a data URI without that marker returns null,
        // and the fallback drawable is used.
        var index = source.indexOf("base64,")
        if (index == -1) {
            AppMethodBeat.o(52078)
            return null
        }
        index += "base64,".length
        val base64 = source.substring(index)
        val scale = imgScale
        // When both attribute sizes are positive, they are fitted directly. Otherwise the bitmap
        // is decoded first and its own pixel size is fitted; for example, a 100x50 bitmap at
        // density 2 and scale 1 reaches SizeUtils with a multiplier of 2.
        if (width > 0 && height > 0) {
            val dimens = adaptationImgDimens(width, height)
            val drawable = ImgUtils.convertBase64ToDrawable(
                base64, dimens[0], dimens[1],
                scale, scale
            )
            AppMethodBeat.o(52078)
            return drawable
        }
        val bitmap = ImgUtils.convertBase64ToBitmap(base64)
        bitmap ?: return null.also {
            AppMethodBeat.o(52078)
        }
        val dimens = adaptationImgDimens(
            bitmap.width.toFloat(),
            bitmap.height.toFloat(),
        )
        val drawable = ImgUtils.convertBitmapToDrawable(
            bitmap, dimens[0], dimens[1],
            scale, scale
        )
        AppMethodBeat.o(52078)
        return drawable
    }
}
