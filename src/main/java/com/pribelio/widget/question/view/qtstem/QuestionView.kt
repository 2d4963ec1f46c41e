/*
 * Extends QTQuestionView with two optional extras, each created lazily on first use and appended
 * to the first child when that child is a LinearLayout. One is an explanation TextView that can
 * fold to two lines; the other is a YzyExhibitionLayout for a student's board answer. The
 * exhibition callback is kept here so a layout created later still receives it, and each
 * setQuestion reapplies it.
 */
package com.pribelio.widget.question.view.qtstem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pribelio.widget.question.bean.YzyExcellentQuestion
import com.question.format.IQTQuestion
import com.xh.questiontype.QTQuestionView

/**
 * 题目控件：在 QTQuestionView 下方可显示解析，或看板上的学生作答
 */
open class QuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QTQuestionView(context, attrs, defStyleAttr) {

    private var explanationView: TextView? = null
    private var exhibitionLayout: YzyExhibitionLayout? = null
    private var exhibitionCallback: YzyExhibitionLayout.OnExhibitionViewCallback? = null

    fun setOnExhibitionViewCallback(callback: YzyExhibitionLayout.OnExhibitionViewCallback?) {
        exhibitionCallback = callback
        exhibitionLayout?.callback = callback
    }

    /**
     * 第 position 个看板作答：学生的作答显示在题目下方
     */
    fun setQuestion(position: Int, clientType: ClientTypeEnum, question: IQTQuestion) {
        // Questions that are not a YzyExcellentQuestion are ignored, and any existing exhibition
        // layout keeps its previous content.
        val excellent = question as? YzyExcellentQuestion ?: return
        val layout = exhibitionLayout ?: YzyExhibitionLayout(context).also {
            exhibitionLayout = it
            (getChildAt(0) as? LinearLayout)?.addView(
                it,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
        layout.callback = exhibitionCallback
        // The layout is enabled only for ClientTypeEnum.TEACHER.
        layout.isEnabled = clientType == ClientTypeEnum.TEACHER
        layout.bind(position, excellent)
    }

    /**
     * @param show 是否显示解析
     * @param shrink 是否收起（只显示前两行，点击展开/收起）
     * @param block 点击切换后回调是否收起
     */
    fun setExplanations(show: Boolean, shrink: Boolean, text: String, block: ((Boolean) -> Unit)?) {
        // Hiding only sets the view gone; its text and fold state stay until the next call with
        // show true.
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
            // A limit other than two lines means the text is expanded, so the tap folds it; block
            // receives true when the text is now folded.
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
