/*
 * Renders i elements in italics: start drops an Italic marker at the current end, and end replaces
 * it with an italic StyleSpan over the text appended since, skipping empty elements.
 */
package com.daltezo.text.tag

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat
import org.jsoup.nodes.Node

open class TagI<Config : ITagHandlerConfig> : TagHandler<Config>("i") {
    override fun start(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(52000)
        start(text, Italic())
        AppMethodBeat.o(52000)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(52003)
        end(text, Italic::class.java, StyleSpan(Typeface.ITALIC))
        AppMethodBeat.o(52003)
    }
}
