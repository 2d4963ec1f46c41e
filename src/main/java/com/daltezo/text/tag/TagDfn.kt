/*
 * Italicizes text inside <dfn>. start places an Italic marker, and end passes the Italic class and
 * StyleSpan(ITALIC) to the base class to cover the tag's text.
 */
package com.daltezo.text.tag

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 * 定义实例的定义
 * 文本用斜体表示
 * 自定义 TagHander.Italic Span
 *
 */
open class TagDfn<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_DFN) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51371)
		start(text, TagHandler.Italic())
		AppMethodBeat.o(51371)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51373)
		end(text, TagHandler.Italic::class.java, StyleSpan(Typeface.ITALIC))
		AppMethodBeat.o(51373)
	}
}
