/*
 * Marks <blockquote> content with a QuoteSpan, calling handleP at both tag boundaries.
 */
package com.daltezo.text.tag

import android.text.SpannableStringBuilder
import android.text.style.QuoteSpan

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 * 引用格式
 * @see <dl>
 * 		<dd> QuoteSpan </dd>
 * 		</dl>
 *
 */

open class TagBLockQuote<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_BLOCK_QUOTE) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(50834)
		// handleP runs before the marker is placed, so anything it appends lies before the quoted
		// range.
		handleP(text)
		start(text, TagHandler.Blockquote())
		AppMethodBeat.o(50834)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(50835)
		// Here handleP runs before closing, so anything it appends is already in the text when end
		// is called.
		handleP(text)
		end(text, TagHandler.Blockquote::class.java, QuoteSpan())
		AppMethodBeat.o(50835)
	}
}
