package com.pribelio.widget.question.view.qtstem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.questiontype.QTQuestionView

/**
 * 题目控件：在 QTQuestionView 下方可显示解析
 */
open class QuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QTQuestionView(context, attrs, defStyleAttr) {

    private var explanationView: TextView? = null

    /**
     * @param show 是否显示解析
     * @param shrink 是否收起（只显示前两行，点击展开/收起）
     * @param block 点击切换后回调是否收起
     */
    fun setExplanations(show: Boolean, shrink: Boolean, text: String, block: ((Boolean) -> Unit)?) {
        if (!show) {
            explanationView?.visibility = View.GONE
            return
        }
        val tv = explanationView ?: TextView(context).also {
            explanationView = it
            (getChildAt(0) as? LinearLayout)?.addView(
                it,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        tv.visibility = View.VISIBLE
        tv.text = text
        applyShrink(tv, shrink)
        tv.setOnClickListener {
            val nowShrink = tv.maxLines != SHRINK_LINES
            applyShrink(tv, nowShrink)
            block?.invoke(nowShrink)
        }
    }

    private fun applyShrink(tv: TextView, shrink: Boolean) {
        tv.maxLines = if (shrink) SHRINK_LINES else Int.MAX_VALUE
    }

    private companion object {
        const val SHRINK_LINES = 2
    }
}
