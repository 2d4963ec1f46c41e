/*
 * Handles p elements. start makes sure the paragraph begins on a new line and reads text-align
 * from the inline style. end makes sure a line break follows and, if an alignment was found,
 * applies an AlignmentSpan from the recorded start to the current end. The alignment state lives
 * in fields, so a p started before the previous one ends overwrites that state.
 */
package com.daltezo.text.tag

import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AlignmentSpan
import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat
import org.jsoup.nodes.Node

open class TagP<Config : ITagHandlerConfig> : TagHandler<Config>("p") {
    private var mAlignment: Layout.Alignment? = null
    private var mAlignmentStart = 0
    override fun start(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(52146)
        handleP(text)
        mAlignment = null
        val style = node.attr("style")
        if (!TextUtils.isEmpty(style)) {
            // For "color:red; text-align: center", the split gives two properties; only text-align
            // is used, and center, right and left map to center, opposite and normal alignment.
            val split = style.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (property in split) {
                val semi = property.indexOf(":")
                if (semi == -1) continue
                val name = property.substring(0, semi)
                if ("text-align".equals(name.trim(), ignoreCase = true)) {
                    val value = property.substring(semi + 1).trim()
                    if ("center".equals(value, ignoreCase = true)) {
                        mAlignment = Layout.Alignment.ALIGN_CENTER
                    } else if ("right".equals(value, ignoreCase = true)) {
                        mAlignment = Layout.Alignment.ALIGN_OPPOSITE
                    } else if ("left".equals(value, ignoreCase = true)) {
                        mAlignment = Layout.Alignment.ALIGN_NORMAL
                    }
                    // On empty text a line break is added first, so the aligned range starts after
                    // that break instead of at 0.
                    if (text.isEmpty() && mAlignment != null) {
                        handleBr(text)
                    }
                    // The start is recorded for any text-align property, even one with an
                    // unrecognized value, but end applies a span only when mAlignment is set.
                    mAlignmentStart = text.length
                }
            }
        }
        AppMethodBeat.o(52146)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(52151)
        handleP(text)
        val alignment = mAlignment
        if (alignment == null) {
            AppMethodBeat.o(52151)
            return
        }
        text.setSpan(
            AlignmentSpan.Standard(alignment),
            mAlignmentStart, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        AppMethodBeat.o(52151)
    }
}
