package com.xh.acldtch.module.answersheet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R
import java.io.Serializable

/**
 * The action menu of an answer sheet on the sheet shelf; its entries are Items, each a label and
 * the action run when it is chosen (SheetMenuPop shows them, or the row itself through showItem).
 */
class SheetTabItemMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    class Item(val text: String, val call: () -> Unit) : Serializable

    /** Shows one entry per item, in order, as SheetMenuPop lays them out; a tap runs its action. */
    fun showItem(items: List<Item>?) {
        removeAllViews()
        items?.forEach { item ->
            val itemView = LayoutInflater.from(context).inflate(R.layout.pop_item_sheet_menu, this, false)
            itemView.findViewById<TextView>(R.id.tv_item)?.text = item.text
            itemView.setOnClickListener { item.call.invoke() }
            addView(itemView)
        }
    }
}
