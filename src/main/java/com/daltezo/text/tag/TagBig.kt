/*
 * Enlarges text inside <big> by pairing a Big marker placed at start with a RelativeSizeSpan
 * applied at end.
 */
package com.daltezo.text.tag

import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/*
 *
 * 自定义 TagHander.Big Span
 *
 */

open class TagBig<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_BIG) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51150)
		start(text, TagHandler.Big())
		AppMethodBeat.o(51150)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51151)
		// A factor of 1.25f scales the surrounding size, so 16px text becomes 20px.
		end(text, TagHandler.Big::class.java, RelativeSizeSpan(1.25f))
		AppMethodBeat.o(51151)
	}
}
