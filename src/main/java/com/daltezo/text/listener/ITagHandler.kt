/*
 * Contract for a handler tied to one tag name. It receives its config through addConfig, and start
 * and end are called with the SpannableStringBuilder being built and the jsoup node being opened
 * and closed.
 */
package com.daltezo.text.listener

import android.text.SpannableStringBuilder

import org.jsoup.nodes.Node
import org.jsoup.select.NodeFilter

interface ITagHandler<Config : ITagHandlerConfig> {
    fun addConfig(config: Config)
    fun tagName(): String

    /**
     * By default, CONTINUE lets the jsoup traversal go on into this node's children.
     */
    fun getFilterResult(): NodeFilter.FilterResult {
        return NodeFilter.FilterResult.CONTINUE
    }

    fun start(text: SpannableStringBuilder, node: Node)
    fun end(text: SpannableStringBuilder, node: Node)
}
