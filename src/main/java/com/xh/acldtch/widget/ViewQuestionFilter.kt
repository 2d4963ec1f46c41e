/*
 * A filter row that pairs a title text with a value text. The row's selected state is passed to
 * both texts, and setParams fills them.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R
import com.pribelio.component.base.wrapper.inflate

class ViewQuestionFilter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var tvTitle: TextView
    private lateinit var tvTitleValue: TextView

    init {
        inflate(R.layout.view_question_filter, true)
        tvTitle = findViewById(com.pribelio.http.R.id.tvTitle)
        tvTitleValue = findViewById(R.id.tvTitleValue)
    }

    /**
     * Passing the state down lets each text's own drawable or colour selectors follow the row's
     * selected state.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        tvTitle.isSelected = selected
        tvTitleValue.isSelected = selected
    }

    fun setParams(title: String, value: String) {
        tvTitle.text = title
        tvTitleValue.text = value
    }
}
