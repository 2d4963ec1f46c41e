package com.pribelio.component.base.widget.moretext

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.fromHtml

/**
 * A text shown on one line (cut with "…") until tapped, then in full; a second tap folds it
 * again unless [setOnlyExpendOnce]. The listener hears whether it is on one line after each tap.
 */
class SingleLineOrShowAllTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FontAdjustTextView(context, attrs) {

    private var singleLine = true
    private var onlyExpendOnce = false
    private var fromHtml = false
    private var content: CharSequence = ""
    private var listener: ((Boolean) -> Unit)? = null

    init {
        setOnClickListener {
            if (!singleLine && onlyExpendOnce) return@setOnClickListener
            singleLine = !singleLine
            apply()
            listener?.invoke(singleLine)
        }
        apply()
    }

    fun setOnlyExpendOnce(onlyOnce: Boolean) {
        onlyExpendOnce = onlyOnce
    }

    /** Whether the shown text is HTML. */
    fun setFromHtml(fromHtml: Boolean) {
        this.fromHtml = fromHtml
    }

    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /**
     * Shows [showText] ([plainText] is its unstyled form), on one line when [singleLine].
     */
    @JvmOverloads
    fun setCharSequence(plainText: CharSequence?, showText: CharSequence?, singleLine: Boolean = true) {
        val shown = showText ?: plainText ?: ""
        content = if (fromHtml) shown.toString().fromHtml() else shown
        this.singleLine = singleLine
        apply()
    }

    private fun apply() {
        if (singleLine) {
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        } else {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        }
        text = content
    }
}
