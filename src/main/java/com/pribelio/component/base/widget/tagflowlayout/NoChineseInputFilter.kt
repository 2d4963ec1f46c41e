/*
 * Strips CJK ideographs, CJK punctuation and full-width forms from each edit before it reaches the
 * field. Any ASCII text passes through unchanged.
 */
package com.pribelio.component.base.widget.tagflowlayout

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops Chinese characters (CJK ideographs and their punctuation) from typed or pasted text,
 * for fields that take question numbers.
 */
class NoChineseInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Only the inserted range is checked; dest and the text already in the field are left
        // alone.
        val text = source.subSequence(start, end)
        val kept = text.filterNot { isChinese(it) }
        // null keeps the source with its spans; otherwise the filtered text replaces it. Example:
        // "12第3" becomes "123".
        return if (kept.length == text.length) null else kept
    }

    private fun isChinese(c: Char): Boolean {
        val block = Character.UnicodeBlock.of(c)
        // The full-width block also covers full-width digits and letters, so these are dropped as
        // well.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION && c in "“”‘’…—"
    }
}
