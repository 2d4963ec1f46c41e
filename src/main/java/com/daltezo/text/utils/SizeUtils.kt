/*
 * Converts dp to px using the system display density, and scales a size to fit inside a maximum
 * box while keeping its aspect ratio.
 */
package com.daltezo.text.utils

import android.content.res.Resources

object SizeUtils {

    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * 按 multi 放大后，若超出最大显示宽高（大于 0 时才限制），按比例缩小到范围内
     * @return [0] 宽度, [1] 高度
     */
    fun adaptationDimens(srcWidth: Float, srcHeight: Float, multi: Float, maxWidth: Float, maxHeight: Float): IntArray {
        var width = srcWidth * multi
        var height = srcHeight * multi
        // Width is clamped before height. For example, 800 × 600 with a max of 600 × 400 becomes
        // 600 × 450, then 533.3 × 400, rounded to 533 × 400.
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width
            width = maxWidth
        }
        if (maxHeight > 0 && height > maxHeight) {
            width = width * maxHeight / height
            height = maxHeight
        }
        return intArrayOf(Math.round(width), Math.round(height))
    }
}
