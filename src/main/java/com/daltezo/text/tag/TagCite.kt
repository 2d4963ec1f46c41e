/*
 * Italicizes text inside <cite> by pairing an Italic marker placed at start with StyleSpan(ITALIC)
 * given at end. TagDfn and TagEm use this same Italic marker class.
 */
package com.daltezo.text.tag

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 * 引用格式
 * 文本用斜体表示
 * 自定义 TagHander.Italic Span
 *
 */
open class TagCite<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_CITE) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51352)
		start(text, TagHandler.Italic())
		AppMethodBeat.o(51352)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51353)
		end(text, TagHandler.Italic::class.java, StyleSpan(Typeface.ITALIC))
		AppMethodBeat.o(51353)
	}
}
