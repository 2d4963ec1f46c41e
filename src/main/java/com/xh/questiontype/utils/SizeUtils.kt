/*
 * Turns size strings and dimension resources into integer pixel values.
 */
package com.xh.questiontype.utils

import androidx.annotation.DimenRes
import android.text.TextUtils
import com.xh.questiontype.QTConfiguration

object SizeUtils {

    fun sizeToInt(size: String): Int {
        if (!TextUtils.isEmpty(size)) {
            var mSize = size.trim()
            // Only values ending in px are parsed. " 12px " gives 12, while "12dp", an empty
            // string, "px" or "abpx" all give 0.
            if (mSize.endsWith("px")) {
                try {
                    mSize = mSize.substring(0, mSize.length - 2)
                    return Integer.parseInt(mSize)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }

            }
        }
        return 0
    }

    fun getDimensionPixelSize(@DimenRes id: Int): Int {
        // Needs QTConfiguration.sContext to be set before it is called.
        return QTConfiguration.sContext.resources.getDimensionPixelSize(id)
    }
}
