/*
 * Shows explanation HTML as a text view with a toggle label beneath it. setHide must run before
 * setExplanation to take effect. When folding is on, apply sets both the line limit and the label,
 * and each tap flips between them and reports the new state to the caller's block.
 */
package com.pribelio.widget.question.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 题目的解析：可折叠时只显示前两行，点击“展开/收起”切换
 */
class ExplanationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val content = TextView(context)
    private val toggle = TextView(context)
    private var foldable = true

    init {
        orientation = VERTICAL
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(toggle, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** 是否可折叠（折叠时只显示前两行） */
    fun setHide(hide: Boolean) {
        foldable = hide
    }

    /**
     * @param isExpand 是否展开
     * @param block 点击展开/收起后回调是否展开
     */
    fun setExplanation(text: String?, isExpand: Boolean, block: ((Boolean) -> Unit)?) {
        // A null text renders as empty. The folding setting is read only here, so a later setHide
        // changes nothing until the next setExplanation.
        content.text = Html.fromHtml(text.orEmpty(), Html.FROM_HTML_MODE_LEGACY)
        if (!foldable) {
            content.maxLines = Int.MAX_VALUE
            toggle.visibility = GONE
            return
        }
        apply(isExpand)
        toggle.visibility = VISIBLE
        toggle.setOnClickListener {
            // A two-line limit means the text is folded, so the tap expands it; any other limit
            // folds it.
            val expand = content.maxLines == FOLD_LINES
            apply(expand)
            block?.invoke(expand)
        }
    }

    private fun apply(expand: Boolean) {
        content.maxLines = if (expand) Int.MAX_VALUE else FOLD_LINES
        toggle.text = if (expand) "收起" else "展开"
    }

    private companion object {
        const val FOLD_LINES = 2
    }
}
