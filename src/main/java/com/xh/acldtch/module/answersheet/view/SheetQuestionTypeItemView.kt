package com.xh.acldtch.module.answersheet.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.module.answersheet.bean.SheetModulBean

/**
 * The question types of an answer sheet in its shelf row, one line each: the type's title and
 * how many questions it has.
 */
class SheetQuestionTypeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun addItemView(titles: List<SheetModulBean.ModulBean.TopicTitlesBean>?) {
        removeAllViews()
        titles?.forEach { title ->
            val textView = TextView(context)
            textView.text = "${title.titleName ?: ""}（${title.topicNum}题）"
            addView(textView)
        }
    }
}
