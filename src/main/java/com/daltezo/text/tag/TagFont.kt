/*
 * Turns a font element into styling on the text being built. start stores the color and face
 * attributes in a zero-width marker span at the current end. end finds the newest marker, removes
 * it, and covers everything appended in between with color and typeface spans. The two calls must
 * pair up in document order, because nesting relies on the latest marker belonging to the
 * innermost open element.
 */
package com.daltezo.text.tag

import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.TypefaceSpan
import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.utils.ColorUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import org.jsoup.nodes.Node

open class TagFont<Config : ITagHandlerConfig> : TagHandler<Config>("font") {

    /**
     * Marker payload that holds the raw attribute strings until end applies them.
     */
    private class Font(
        var mColor: String,
        var mFace: String?
    )

    override fun start(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(51516)
        val attrs = node.attributes()
        val color = attrs["color"]
        val face = attrs["face"]
        val len = text.length
        /**
         * SPAN_MARK_MARK keeps this zero-length marker in place while text is appended after it,
         * so its start later gives the position where the element's content began.
         */
        text.setSpan(Font(color, face), len, len, Spanned.SPAN_MARK_MARK)
        AppMethodBeat.o(51516)
    }

    override fun end(text: SpannableStringBuilder, node: Node) {
        AppMethodBeat.i(51523)
        val len = text.length
        val font = getLast(text, Font::class.java) as Font?
        if (font == null) {
            AppMethodBeat.o(51523)
            return
        }
        val where = text.getSpanStart(font)
        text.removeSpan(font)
        // An element with no content gets no styling spans; only its marker is removed.
        if (where != len) {
            if (!TextUtils.isEmpty(font.mColor)) {
                // A leading @ names a color resource in the platform package, so "@black" looks up
                // android:color/black; an unknown name gives id 0 and no span.
                if (font.mColor.startsWith("@")) {
                    val res = Resources.getSystem()
                    val name = font.mColor.substring(1) // e.g. "black"
                    val colorRes = res.getIdentifier(name, "color", "android")
                    if (colorRes != 0) {
                        val colors: ColorStateList = res.getColorStateList(colorRes)
                        text.setSpan(
                            TextAppearanceSpan(null, 0, 0, colors, null),
                            where, len,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    // A result of -1 from getHtmlColor is taken to mean no usable color, and no
                    // span is added.
                    val c = ColorUtils.getHtmlColor(font.mColor)
                    if (c != -1) {
                        // force an opaque alpha channel
                        text.setSpan(
                            ForegroundColorSpan((c or -0x1000000)),
                            where,
                            len,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // The face is applied independently of the color, so an element can get either span,
            // both or neither.
            if (!TextUtils.isEmpty(font.mFace)) {
                text.setSpan(TypefaceSpan(font.mFace), where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        AppMethodBeat.o(51523)
    }
}
