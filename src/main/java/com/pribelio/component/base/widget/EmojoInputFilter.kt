package com.pribelio.component.base.widget

import android.text.InputFilter
import android.text.Spanned

/**
 * 表情符号校验: drops emoji (pictographs, symbols, flags, variation selectors and joiners) from
 * typed or pasted text and keeps everything else.
 */
class EmojoInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val text = source.subSequence(start, end).toString()
        val kept = StringBuilder()
        var i = 0
        while (i < text.length) {
            val codePoint = text.codePointAt(i)
            if (!isEmoji(codePoint)) {
                kept.appendCodePoint(codePoint)
            }
            i += Character.charCount(codePoint)
        }
        // null keeps the source as typed.
        return if (kept.length == text.length) null else kept.toString()
    }

    private fun isEmoji(codePoint: Int): Boolean =
        codePoint in 0x1F000..0x1FAFF ||   // mahjong, cards, enclosed, pictographs, emoticons, transport, flags
        codePoint in 0x2600..0x27BF ||     // misc symbols, dingbats
        codePoint in 0x2B00..0x2BFF ||     // arrows and stars
        codePoint in 0xFE00..0xFE0F ||     // variation selectors
        codePoint == 0x200D ||             // zero width joiner
        codePoint == 0x20E3 ||             // keycap
        codePoint in 0xE0020..0xE007F      // tags
}
