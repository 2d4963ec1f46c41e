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
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.R
import com.xh.acldlib.liftview.bean.BaseNumBean
import kotlin.math.roundToInt

/**
 * 坐电梯 of an answer sheet: its titles each over a row of its question numbers. A number shows its
 * error rate (or, in [rateMode] [RATE_MODE_SCORE], its score rate) on the colour of its state
 * (corrected or not); a tap tells the [CallBack].
 */
class SheetTakeLiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /** Gets the tapped number: as an item of the list, and as the slot's entity. */
    interface CallBack {
        fun onItem(item: MultiItemEntity) {}

        fun onItemClick(entity: SheetTakeLifBeanEntity?) {}
    }

    /** Which rate the numbers show: [RATE_MODE_WRONG] the error rate, [RATE_MODE_SCORE] the score rate. */
    var rateMode: Int = RATE_MODE_WRONG

    private val liftAdapter = LiftAdapter()

    /** Shows the lift; a grid set by the screen keeps its columns, else [DEF_SPAN_COUNT] are used. */
    fun setData(list: List<MultiItemEntity>?, callback: CallBack?) {
        val manager = layoutManager as? GridLayoutManager
            ?: GridLayoutManager(context, DEF_SPAN_COUNT).also { layoutManager = it }
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (liftAdapter.items.getOrNull(position)?.itemType == TYPE_TITLE) manager.spanCount else 1
        }
        liftAdapter.items = list?.toList() ?: emptyList()
        liftAdapter.callback = callback
        adapter = liftAdapter
        liftAdapter.notifyDataSetChanged()
    }

    private class LiftHolder(view: View) : ViewHolder(view) {
        val text: TextView? = view.findViewById(R.id.tvLiftTitle) ?: view.findViewById(R.id.tvLiftNum)
        val rate: TextView? = view.findViewById(R.id.tvLiftRate)
    }

    private inner class LiftAdapter : Adapter<LiftHolder>() {
        var items: List<MultiItemEntity> = emptyList()
        var callback: CallBack? = null

        override fun getItemViewType(position: Int): Int = items[position].itemType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiftHolder {
            val layout = if (viewType == TYPE_TITLE) R.layout.item_lift_title else R.layout.item_lift_num
            return LiftHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: LiftHolder, position: Int) {
            when (val item = items[position]) {
                is SheetTakeLifTitleEntity -> {
                    val lift = item.liftBean
                    holder.text?.text = lift.showText?.takeIf { it.isNotEmpty() } ?: item.bean.titleName.orEmpty()
                    holder.rate?.text = lift.avgRate?.let { rateText(it) }.orEmpty()
                    holder.itemView.setOnClickListener(null)
                }
                is SheetTakeLifBeanEntity -> {
                    val lift = item.liftBean
                    holder.text?.text = lift.showText?.takeIf { it.isNotEmpty() }
                        ?: item.bean.questionNum ?: lift.stringNum.orEmpty()
                    holder.rate?.text = (lift as? BaseNumBean)?.takeIf { it.isShowWrongRate }?.let { rateText(it.wrongRate) }.orEmpty()
                    holder.itemView.background = GradientDrawable().apply {
                        cornerRadius = 6f * holder.itemView.resources.displayMetrics.density
                        setColor(if (lift.isCorrected) COLOR_CORRECTED else COLOR_UNCORRECTED)
                    }
                    holder.itemView.setOnClickListener {
                        callback?.onItem(item)
                        callback?.onItemClick(item)
                    }
                }
                else -> holder.itemView.setOnClickListener { callback?.onItem(item) }
            }
        }

        /** An error rate as shown: itself, or its score rate (1 less it) in the score mode. */
        private fun rateText(wrongRate: Double): String {
            val rate = if (rateMode == RATE_MODE_SCORE) 1 - wrongRate else wrongRate
            return "${(rate * 100).roundToInt()}%"
        }
    }

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_NUM = 1

        /** The rate modes the screens set (error rate 1, score rate 2). */
        const val RATE_MODE_WRONG = 1
        const val RATE_MODE_SCORE = 2

        private const val DEF_SPAN_COUNT = 10
        private val COLOR_CORRECTED = Color.parseColor("#FFD6E8FF")
        private val COLOR_UNCORRECTED = Color.parseColor("#FFEEEEEE")
    }
}
