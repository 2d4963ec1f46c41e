/*
 * Makes text inside <b> bold. start hands the base class a Bold marker. end passes the Bold class
 * together with StyleSpan(BOLD), so the base class can apply it to the tag's text.
 */
package com.daltezo.text.tag

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 * 加粗
 * 自定义 TagHander.Bold Span
 *
 */

open class TagB<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_B) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(50745)
		start(text, TagHandler.Bold())
		AppMethodBeat.o(50745)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(50746)
		end(text, TagHandler.Bold::class.java, StyleSpan(Typeface.BOLD))
		AppMethodBeat.o(50746)
	}

}
