/*
 * Base class for per-tag handlers that build a SpannableStringBuilder while HTML nodes are walked.
 * A handler's start runs when its element opens and its end runs when the element closes, and both
 * must receive the same builder. Open elements are tracked by empty marker spans of small classes;
 * getLast finds them again, and they are replaced by real styling spans over the text appended in
 * between. Every configuration property reads mConfig, so addConfig must run before any of them or
 * the helpers that use them.
 */
package com.daltezo.text.tag

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.daltezo.text.listener.ITagHandler
import com.daltezo.text.listener.ITagHandlerConfig
import com.daltezo.text.span.AlignCenterImageSpan
import com.daltezo.text.utils.SizeUtils
import com.daltezo.text.utils.TextPaintUtils
import org.jsoup.nodes.Node

abstract class TagHandler<Config : ITagHandlerConfig>(
    private val mTagName: String
) : ITagHandler<Config> {
    /**
     * Set by addConfig; reading it before that throws UninitializedPropertyAccessException.
     */
    protected lateinit var mConfig: Config

    /**
     * These empty classes serve only as marker span types, so getLast can find an open element by
     * its class.
     */
    class Blockquote

    class Monospace

    class Big

    class Small

    class Bold

    class Italic

    class Underline

    class Sub

    class Super

    override fun tagName(): String {
        return mTagName
    }

    override fun addConfig(config: Config) {
        mConfig = config
    }

    /**
     * The default does nothing; subclasses override only the callbacks they need.
     */
    override fun start(text: SpannableStringBuilder, node: Node) {

    }

    override fun end(text: SpannableStringBuilder, node: Node) {

    }

    protected fun start(text: SpannableStringBuilder, mark: Any) {
        val len = text.length
        text.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK)
    }

    /**
     * Closes the newest marker of the given kind; with a marker at 4 and a length of 9, repl
     * covers 4 to 9, while an empty element gets no span.
     */
    protected fun end(text: SpannableStringBuilder, kind: Class<*>, repl: Any) {
        val len = text.length
        val mark: Any? = getLast(text, kind)
        val where = text.getSpanStart(mark)
        text.removeSpan(mark)
        if (where != len) {
            text.setSpan(repl, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }


    /**
     * *
     *
     *
     * 配置参数项 *
     *
     */
    protected val targetView: TextView?
        protected get() = mConfig.targetView()
    open val formulaColor: Int
        get() = mConfig.formulaColor()
    open val textColor: Int
        get() = mConfig.textColor()
    open val textSize: kotlin.Float
        get() = mConfig.textSize()

    protected open val typeFace: Typeface?
        protected get() = mConfig.typeFace()
    protected open val maxShownWidth: kotlin.Float
        protected get() = mConfig.maxShownWidth()

    protected open val maxShownHeight: kotlin.Float
        protected get() = mConfig.maxShownHeight()

    open val imgScale: kotlin.Float
        get() = mConfig.imgScale()

    protected val imgAlpha: Int
        protected get() = mConfig.imgAlpha()

    protected open val density: kotlin.Float
        protected get() = mConfig.density()

    protected val spannableBuilder: SpannableStringBuilder?
        protected get() = mConfig.getSpannableBuilder()

    /**
     * Returns how many characters from start toward end fit within maxWidth at the configured text
     * size and typeface, and writes the measured width into measuredWidth[0].
     */
    protected fun getAtMostNum(
        content: String,
        start: Int,
        end: Int,
        maxWidth: Float,
        measuredWidth: FloatArray
    ): Int {
        return TextPaintUtils.getPaint(textSize, typeFace).breakText(
            content,
            start,
            end,
            true,
            maxWidth,
            measuredWidth
        )
    }

    /**
     * The last element returned by getSpans is treated as the innermost open marker of that kind;
     * the result is null when none is open.
     */
    protected fun getLast(text: Spanned, kind: Class<*>): Any? {
        val objs = text.getSpans(0, text.length, kind)
        return if (objs.isEmpty()) {
            null
        } else objs[objs.size - 1]
    }

    /**
     * Starts a new line unless the text is empty or already ends with a line break, so consecutive
     * blocks do not stack blank lines.
     */
    protected fun handleP(text: SpannableStringBuilder) {
        val len = text.length
        if (len >= 1 && text[len - 1] == '\n') {
            return
        }
        if (len != 0) {
            text.append("\n")
        }
    }

    protected fun handleBr(text: SpannableStringBuilder) {
        text.append("\n")
    }

    protected fun handleAlignCenterImageSpan(
        text: SpannableStringBuilder,
        imageSpan: AlignCenterImageSpan
    ) {
        appendSpan(text, imageSpan)
    }

    protected fun appendSpan(text: SpannableStringBuilder, span: Any) {
        val start = text.length
        // The object replacement character gives the span a single placeholder character to draw
        // over.
        text.append("\uFFFC")
        text.setSpan(span, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * @param srcWidth  图片的宽度
     * @param srcHeight 图片的高度
     * @return int[0] 调整后的宽度, int[1] 调整后的高度
     */
    protected fun adaptationImgDimens(
        srcWidth: Float,
        srcHeight: Float,
    ): IntArray {
        // Source sizes are multiplied by screen density times the configured image scale, then
        // passed with the maximum shown width and height to SizeUtils.
        val multi: Float = density * imgScale
        return adaptationDimens(
            srcWidth, srcHeight,
            multi
        )
    }

    protected fun adaptationDimens(
        srcWidth: Float,
        srcHeight: Float,
        multi: Float
    ): IntArray {
        return SizeUtils.adaptationDimens(
            srcWidth, srcHeight,
            multi, maxShownWidth, maxShownHeight
        )
    }
}
