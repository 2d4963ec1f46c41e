/*
 * Handles the close of <body>, once the whole HTML has been parsed, by putting the built text onto
 * the target TextView.
 */
package com.daltezo.text.tag

import android.text.SpannableStringBuilder
import android.util.TypedValue

import com.daltezo.text.listener.ITagHandlerConfig
import com.tencent.matrix.trace.core.AppMethodBeat

import org.jsoup.nodes.Node

/**
 *
 * 解析 &lt;body&gt; 标签
 * 解析完成时，把自定义 Span 添加到 textView
 *
 * 记得设置链接可以点击 ： TextViewCompact.setMovementMethod(LinkMovementMethod.getInstance());
 * 否则你查看的 Span 时，不起作用
 *
 */

open class TagBody<Config : ITagHandlerConfig>
	: TagHandler<Config>(TAG_BODY) {

	override fun end(text: SpannableStringBuilder, node: Node) {
		AppMethodBeat.i(51163)
		// 当Body(HTML字符串)主体解析完成,设置到TextView
		val textView = targetView
		if (textView != null) {
			// COMPLEX_UNIT_PX takes textSize as pixels with no further scaling, and the size and
			// typeface are set before the text. With no targetView, the text is built but shown
			// nowhere.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
			textView.typeface = typeFace
			textView.text = text
		}
		AppMethodBeat.o(51163)
	}

}
