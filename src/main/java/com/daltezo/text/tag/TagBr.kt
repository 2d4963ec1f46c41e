/*
 * Handles <br>. start does nothing, and all the work is done by handleBr when the element closes.
 */
package com.daltezo.text.tag

import android.text.SpannableStringBuilder

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 * <br/>
 */
open class TagBr<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_BR) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51171)
		AppMethodBeat.o(51171)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51172)
		handleBr(text)
		AppMethodBeat.o(51172)
	}

}
