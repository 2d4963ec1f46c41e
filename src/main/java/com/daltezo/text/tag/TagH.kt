/*
 * Styles h1 to h6 headers. start makes sure the header begins on its own line and drops a Header
 * marker. end makes sure a line break follows, then scales and bolds the header's text according
 * to its level, from 1.5 times the base size for h1 down to 1.0 for h6.
 */
package com.daltezo.text.tag

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat
import org.jsoup.nodes.Node

open class TagH<Config : ITagHandlerConfig>(
    level: Int
) : TagHandler<Config>("h$level") {
    /**
     * Zero-based index into mHeaderSizes, so h3 maps to 2 and a size of 1.3.
     */
    protected val mLevelIndex: Int
    protected val mHeaderSizes = floatArrayOf(1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f)

    private class Header

    init {
        // Only levels 1 to 6 are accepted; any other level fails when the handler is constructed.
        if (level in 1..mHeaderSizes.size) {
            mLevelIndex = level - 1
        } else {
            throw IllegalArgumentException("错误的h标签!!!")
        }
    }

    override fun start(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(51566)
        handleP(text)
        start(text, Header())
        AppMethodBeat.o(51566)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(51572)
        handleP(text)
        var len = text.length
        val mark = getLast(text, Header::class.java)
        val where = text.getSpanStart(mark)
        text.removeSpan(mark)
        // leave trailing line breaks out of the header styling
        while (len > where && text[len - 1] == '\n') {
            len--
        }
        if (where != len) {
            text.setSpan(
                RelativeSizeSpan(mHeaderSizes[mLevelIndex]),
                where,
                len,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text.setSpan(StyleSpan(Typeface.BOLD), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        AppMethodBeat.o(51572)
    }
}
