package com.xh.acldlib.inputfilter

import android.text.InputFilter
import android.text.Spanned

/** Lets a field hold a number with at most decimalDigits decimals, not above max. */
class NumberDecimalInputFilter(private val decimalDigits: Int, private val max: Double) : InputFilter {
    constructor(decimalDigits: Int, max: Int) : this(decimalDigits, max.toDouble())

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return null
        val pattern = if (decimalDigits > 0) Regex("\\d+(\\.\\d{0,$decimalDigits})?") else Regex("\\d+")
        if (!pattern.matches(result)) return ""
        val value = result.toDoubleOrNull() ?: return ""
        return if (value > max) "" else null
    }
}
