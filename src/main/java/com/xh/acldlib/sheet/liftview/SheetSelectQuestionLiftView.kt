/*
 * Builds a grid for picking questions from `items`, which is a flat list of each title followed by
 * its questions. The grid manager gives a title a whole row of `SPAN_COUNT` cells and each
 * question one cell. `selected` is the only state that binding, taps and `getDatas` share.
 * `setData` must run first, because it installs the layout manager and the adapter and clears the
 * earlier picks.
 */
package com.xh.acldlib.sheet.liftview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.R
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetTitleBean

/**
 * Picks questions of an answer sheet: its titles each over a grid of its question numbers, a tap
 * ticking a number in or out. [getDatas] gives the ids of the ticked questions.
 */
class SheetSelectQuestionLiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /**
     * A position in this list is the adapter position, so the span lookup, the view types and the
     * binding all index it directly.
     */
    private val items = ArrayList<Any>()
    /**
     * As a set, it holds each id once, so a duplicate id in the sheet ticks and unticks together.
     */
    private val selected = LinkedHashSet<String>()
    private val selectAdapter = SelectAdapter()

    fun setData(list: List<SheetTitleBean>?) {
        items.clear()
        selected.clear()
        list?.forEach { title ->
            items.add(title)
            title.questionBeen?.let { items.addAll(it) }
        }
        // With 10 columns, a title with 12 questions takes one full row, then its numbers fill one
        // row of 10 and 2 cells of the next.
        val manager = GridLayoutManager(context, SPAN_COUNT)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // `getOrNull` gives a position outside the list a span of 1 instead of throwing.
            override fun getSpanSize(position: Int): Int = if (items.getOrNull(position) is SheetTitleBean) SPAN_COUNT else 1
        }
        layoutManager = manager
        adapter = selectAdapter
        selectAdapter.notifyDataSetChanged()
    }

    /** The ids of the ticked questions, in the order of the sheet. */
    fun getDatas(): List<String> = items.filterIsInstance<SheetQuestionBean>().map { it.id }.filter { it in selected }

    private class Holder(view: View) : ViewHolder(view) {
        /**
         * Title rows inflate `item_lift_title` and number cells inflate `item_lift_num`, so the
         * holder takes whichever of the two text views the inflated layout has.
         */
        val text: TextView? = view.findViewById(R.id.tvLiftTitle) ?: view.findViewById(R.id.tvLiftNum)
    }

    private inner class SelectAdapter : Adapter<Holder>() {
        /**
         * Type 0 is a title row and 1 a question cell; `onCreateViewHolder` picks the layout from
         * it.
         */
        override fun getItemViewType(position: Int): Int = if (items[position] is SheetTitleBean) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val layout = if (viewType == 0) R.layout.item_lift_title else R.layout.item_lift_num
            return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            when (val item = items[position]) {
                is SheetTitleBean -> holder.text?.text = item.titleName.orEmpty()
                is SheetQuestionBean -> {
                    holder.text?.text = item.questionNum ?: (item.questionIndex + 1).toString()
                    // The background is rebuilt at each bind so that a recycled cell shows this
                    // question's own ticked state; the 6dp corner radius is scaled to pixels by
                    // screen density.
                    holder.itemView.background = GradientDrawable().apply {
                        cornerRadius = 6f * holder.itemView.resources.displayMetrics.density
                        setColor(if (item.id in selected) COLOR_SELECTED else COLOR_NORMAL)
                    }
                    holder.itemView.setOnClickListener {
                        // `remove` returns false when the id was not ticked, so the same tap then
                        // adds it, which makes the tap a toggle.
                        if (!selected.remove(item.id)) selected.add(item.id)
                        // Uses `bindingAdapterPosition` because the position captured at bind time
                        // can be stale once rows shift.
                        notifyItemChanged(holder.bindingAdapterPosition)
                    }
                }
            }
        }
    }

    private companion object {
        const val SPAN_COUNT = 10
        val COLOR_SELECTED = Color.parseColor("#FF30B482")
        val COLOR_NORMAL = Color.parseColor("#FFEEEEEE")
    }
}
