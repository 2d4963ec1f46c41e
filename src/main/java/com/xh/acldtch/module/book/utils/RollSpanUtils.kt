/*
 * Applies a typeface, a size in sp and a colour to the range [start, end) of a SpannableString. It
 * changes the passed object in place and returns that same object, so calls can be chained on one
 * string. Every method uses the same CustomTypeSpan("normal", typeFace) and
 * SPAN_INCLUSIVE_EXCLUSIVE, and the methods differ only in size and colour.
 */
package com.xh.acldtch.module.book.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * @desc： 滚动文案
 */
object RollSpanUtils {
    fun setTitleNameSpan(textSpan: SpannableString, start: Int, end: Int, typeFace: Typeface): SpannableString {
        AppMethodBeat.i(5777)
        // start and end must lie within the text with start <= end, or setSpan throws. With
        // INCLUSIVE_EXCLUSIVE, text typed at start takes the style and text typed at end does not.
        textSpan.setSpan(CustomTypeSpan("normal", typeFace), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //设置体样式
        textSpan.setSpan(AbsoluteSizeSpan(20, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //设置字体大小 true表示单位是sp
        textSpan.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //设置字体颜色
        AppMethodBeat.o(5777)
        return textSpan
    }

    /**
     * Same spans as the first overload, except the colour depends on isViewed: viewed items get
     * the lighter #999999 and others get the #333333 used above.
     */
    fun setTitleNameSpan(isViewed: Boolean, textSpan: SpannableString, start: Int, end: Int, typeFace: Typeface): SpannableString {
        AppMethodBeat.i(5810)
        textSpan.setSpan(CustomTypeSpan("normal", typeFace), start, end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)//设置体样式
        textSpan.setSpan(AbsoluteSizeSpan(20, true), start, end,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //设置字体大小 true表示单位是sp
        if (isViewed) {
            textSpan.setSpan(ForegroundColorSpan(Color.parseColor("#999999")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            textSpan.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        AppMethodBeat.o(5810)
        return textSpan
    }

    fun setTopicNumSpan(textSpan: SpannableString, start: Int, end: Int, typeFace: Typeface): SpannableString {
        AppMethodBeat.i(5818)
        textSpan.setSpan(CustomTypeSpan("normal", typeFace), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //设置体样式
        textSpan.setSpan(AbsoluteSizeSpan(16, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //设置字体大小 true表示单位是sp
        // This string is in ARGB form: black with alpha 0x7F (127 of 255), so roughly half opaque,
        // unlike the opaque title colours.
        textSpan.setSpan(ForegroundColorSpan(Color.parseColor("#7F000000")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) //设置字体颜色
        AppMethodBeat.o(5818)
        return textSpan
    }
}
