/*
 * Decodes base64 image data to bitmaps, and wraps bitmaps in drawables of a fixed display size,
 * optionally resampling the bitmap first.
 */
package com.daltezo.text.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64

object ImgUtils {

    /**
     * A malformed base64 string yields null, and bytes that are not an image also give null from
     * BitmapFactory.
     */
    fun convertBase64ToBitmap(base64: String): Bitmap? = try {
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    } catch (e: IllegalArgumentException) {
        null
    }

    fun convertBase64ToDrawable(base64: String, width: Int, height: Int, scaleX: Float, scaleY: Float): Drawable? {
        val bitmap = convertBase64ToBitmap(base64) ?: return null
        return convertBitmapToDrawable(bitmap, width, height, scaleX, scaleY)
    }

    /**
     * 显示为 width × height；位图先按 scaleX、scaleY 缩放（小于 1 时省内存）
     */
    fun convertBitmapToDrawable(bitmap: Bitmap, width: Int, height: Int, scaleX: Float, scaleY: Float): Drawable {
        // Resamples only when both factors are positive and not both 1. Each side keeps at least 1
        // px, so 3 px × 0.2 gives 1 rather than 0.
        val scaled = if (scaleX > 0 && scaleY > 0 && (scaleX != 1f || scaleY != 1f)) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scaleX).toInt().coerceAtLeast(1), (bitmap.height * scaleY).toInt().coerceAtLeast(1), true)
        } else bitmap
        val drawable = BitmapDrawable(Resources.getSystem(), scaled)
        // The bounds, not the bitmap size, set the drawn size, so a scaled-down bitmap is
        // stretched back to width × height.
        drawable.setBounds(0, 0, width, height)
        return drawable
    }
}
