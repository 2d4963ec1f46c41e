/*
 * Turns an <a> element into a URLSpan over the text it wraps. start leaves a zero-length Href
 * marker holding the href at the current end of the text. end removes that marker and spans from
 * its start to the new end.
 */
package com.daltezo.text.tag

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 * 解析 &lt;a&gt; 标签
 * @see <dl>
 * 		<dd> URLSpan </dd>
 * 		</dl>
 */
open class TagA<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_A) {

	override fun start(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(50732)
		// jsoup returns an empty string for a missing href, so the marker is created even without
		// one.
		val hrefValue = node.attributes()["href"]
		val len = text.length
		text.setSpan(Href(hrefValue), len, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
		AppMethodBeat.o(50732)
	}

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(50733)
		val len = text.length
		val href = getLast(text, Href::class.java) as Href?
		if (href == null) {
			AppMethodBeat.o(50733)
			return
		}
		val where = text.getSpanStart(href)

		text.removeSpan(href)

		// Example: with "ab" already built and <a>cd</a>, where is 2 and len is 4, giving a
		// URLSpan over 2..4. Empty link text or an empty href adds nothing, but the marker is
		// still removed.
		if (where != len) {
			if (!TextUtils.isEmpty(href.mHref)) {
				text.setSpan(URLSpan(href.mHref), where, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
			}
		}
		AppMethodBeat.o(50733)
	}

	private class Href(internal var mHref: String?)

}
