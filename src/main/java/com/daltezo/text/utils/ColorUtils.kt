/*
 * Turns an HTML colour into a 24-bit RGB int, using -1 for null or unparseable input.
 */
package com.daltezo.text.utils

import android.graphics.Color

object ColorUtils {

    /**
     * HTML 颜色（#RRGGBB、#RGB 或颜色名）的 RGB 值，不能解析时为 -1
     */
    fun getHtmlColor(color: String?): Int {
        val value = color?.trim()?.lowercase() ?: return -1
        // Expands shorthand, so "#abc" becomes "#aabbcc". Masking off alpha keeps every parsed
        // result at or above 0, so it never collides with -1.
        val text = if (value.length == 4 && value.startsWith("#")) {
            "#" + value.substring(1).map { "$it$it" }.joinToString("")
        } else value
        return try {
            Color.parseColor(text) and 0xFFFFFF
        } catch (e: IllegalArgumentException) {
            -1
        }
    }
}
