/*
 * A LinearLayout that inflates view_option into itself and holds references to its name text, the
 * showIv view and the number text.
 */
package com.xh.acldtch.module.exercise.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.pribelio.component.base.widget.FontAdjustTextView

class OptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {


    private val tvName: FontAdjustTextView
    private val showIv: View
    private val tvNum: FontAdjustTextView

    /**
     * Because the three vals have no initializers, they must be assigned in this init block, so
     * view_option must define the tvName, showIv and tvNum ids.
     */
    init {
        AppMethodBeat.i(8340)
        inflate(context, R.layout.view_option, this)
        tvName = findViewById(R.id.tvName)
        showIv = findViewById(R.id.showIv)
        tvNum = findViewById(R.id.tvNum)
        AppMethodBeat.o(8340)
    }


    fun setData() {

    }

}
