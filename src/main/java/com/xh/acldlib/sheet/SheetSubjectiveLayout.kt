package com.xh.acldlib.sheet

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.xh.acldlib.sheet.bean.SheetQuestionBean

/** The row layout of one answer slot of the sheet list; it keeps the slot it shows. */
class SheetSubjectiveLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /** The slot the row shows. */
    var bean: SheetQuestionBean? = null
}
