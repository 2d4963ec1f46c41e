package com.xh.acldlib.inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a field hold only a whole number not above max; zero only when allowZero. An edit that
 * would break that is refused.
 */
class NumberInputFilter(private val allowZero: Boolean, private val max: Long) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return null
        if (!result.all { it.isDigit() }) return ""
        val value = result.toLongOrNull() ?: return ""
        if (value > max || (!allowZero && value == 0L) || (result.length > 1 && result[0] == '0')) return ""
        return null
    }
}
