package com.xh.acldtch.module.answersheet.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.io.Serializable

/**
 * The action menu of an answer sheet on the sheet shelf; its entries are Items, each a label and
 * the action run when it is chosen (SheetMenuPop shows them).
 */
class SheetTabItemMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class Item(val text: String, val call: () -> Unit) : Serializable
}
