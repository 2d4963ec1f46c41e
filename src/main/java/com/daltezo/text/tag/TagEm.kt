/*
 * Italicizes text inside <em> with the same Italic marker and StyleSpan(ITALIC) pair used by
 * TagCite and TagDfn. start places the marker, and end applies the span.
 */
package com.daltezo.text.tag

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 * 强调文本
 * 自定义 TagHander.Italic Span
 *
 */
open class TagEm<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_EM) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51471)
		start(text, TagHandler.Italic())
		AppMethodBeat.o(51471)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51473)
		end(text, TagHandler.Italic::class.java, StyleSpan(Typeface.ITALIC))
		AppMethodBeat.o(51473)
	}
}
