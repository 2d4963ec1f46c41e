/*
 * Treats <div> as a paragraph boundary: handleP runs when the element opens and again when it
 * closes, and no span is added for its content.
 */
package com.daltezo.text.tag

import android.text.SpannableStringBuilder

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 * 统一处理文本段落
 */

open class TagDiv<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_DIV) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51462)
		handleP(text)
		AppMethodBeat.o(51462)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51463)
		handleP(text)
		AppMethodBeat.o(51463)
	}
}
