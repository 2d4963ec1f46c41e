/*
 * Turns an AI grammar-check reply into one row per flagged sentence, each row showing the original
 * sentence and the suggestion or reason text. Newlines become HTML line breaks first. The reply is
 * then split on the "原句" (original sentence) marker, with a full-width or ASCII colon. Each piece
 * is cut where its suggestion or reason marker begins. Rows are appended without clearing earlier
 * children, and the return value tells whether any row was added.
 */
package com.pribelio.widget.autocorrect.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pribelio.component.base.wrapper.fromHtml
import com.pribelio.component.base.wrapper.inflate
import com.pribelio.component.base.wrapper.removeHtmlBR
import com.pribelio.component.base.wrapper.replaceLastHtmlBR
import com.pribelio.component.base.wrapper.replaceNToHtmlBR
import com.pribelio.widget.autocorrect.R

/** 语法检查结果显示 */
class AiGrammarCheckResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    fun setAiContent(aiContent: String?): Boolean {
        // A null result from the newline conversion ends the call, and no rows are added.
        val resultContent = replaceNToHtmlBR(aiContent) ?: return false
        var isAdd = false
        var originalStrings =
            resultContent.split("原句：").dropWhile { it.isEmpty() }
        // Falls back to the ASCII-colon marker when the full-width one is absent. dropWhile
        // removes only leading empty pieces, so empty pieces further on are skipped in the loop.
        if (originalStrings.isEmpty() || !resultContent.contains("原句：")) {
            originalStrings = resultContent.split("原句:").dropWhile { it.isEmpty() }
        }
        for (originalStr in originalStrings) {
            if (originalStr.isEmpty()) {
                continue
            }
            // "建议改为" (suggest changing to) is tried first, then "原因" (reason). For "A<br>建议改为：B",
            // strA is "A<br>" and strB is "建议改为：B", so the marker stays in the second text.
            var positionA = originalStr.indexOf("建议改为：")
            if (positionA == -1) {
                positionA = originalStr.indexOf("建议改为:")
            }
            if (positionA == -1) {
                positionA = originalStr.indexOf("原因：")
                if (positionA == -1) {
                    positionA = originalStr.indexOf("原因:")
                }
            }
            // Pieces without any marker, such as leading preamble text, produce no row.
            if (positionA == -1) {
                continue
            }
            val strA = originalStr.substring(0, positionA) //原句
            val strB = originalStr.substring(positionA, originalStr.length) //建议修改为
            isAdd = true
            val view = inflate(R.layout.acd_ai_grammar_check_result_view_layout, false)
            view.findViewById<TextView>(R.id.tvText1).text = fromHtml(removeHtmlBR(strA))
            view.findViewById<TextView>(R.id.tvText2).text = fromHtml(replaceLastHtmlBR(strB))
            addView(view)
        }
        return isAdd
    }
}
