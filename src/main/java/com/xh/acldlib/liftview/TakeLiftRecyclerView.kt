package com.xh.acldlib.liftview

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
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.liftview.bean.BaseNumBean
import kotlin.math.roundToInt

/**
 * 坐电梯：题号索引。Titles take a whole row, question numbers fill a grid of spanCount columns;
 * a tap on a number tells the listener its number and question id. Each number shows its star
 * and error rate when its bean asks for them, on a colour for its state: corrected (blue) or not
 * (grey), or, in the exam answer-state scene, answered right (green) or wrong (red).
 */
class TakeLiftRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    interface IOnLiftItemClickListener {
        fun onItemClick(topicNo: Int, questionId: String)
    }

    private val liftAdapter = LiftAdapter()
    private var decoration: CommonDecoration? = null

    init {
        itemAnimator = null
    }

    /**
     * @param liftScene where the lift is shown; [SCENE_CORRECT_STATE] colours numbers by right / wrong answer
     */
    fun setData(
        list: List<BaseLiftBean>?,
        spanCount: Int,
        liftScene: Int,
        decoration: CommonDecoration?,
        listener: IOnLiftItemClickListener?
    ) {
        val span = spanCount.coerceAtLeast(1)
        val manager = GridLayoutManager(context, span)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (liftAdapter.items.getOrNull(position)?.isTitle == true) span else 1
        }
        layoutManager = manager
        this.decoration?.let { removeItemDecoration(it) }
        this.decoration = decoration
        decoration?.let { addItemDecoration(it) }
        liftAdapter.items = list?.toList() ?: emptyList()
        liftAdapter.scene = liftScene
        liftAdapter.listener = listener
        adapter = liftAdapter
        liftAdapter.notifyDataSetChanged()
    }

    /** The listener of taps on numbers, for the data shown now and later. */
    fun setItemClickListener(listener: IOnLiftItemClickListener?) {
        liftAdapter.listener = listener
    }

    private class LiftHolder(view: View) : ViewHolder(view) {
        val text: TextView? = view.findViewById(R.id.tvLiftTitle) ?: view.findViewById(R.id.tvLiftNum)
        val rate: TextView? = view.findViewById(R.id.tvLiftRate)
    }

    private class LiftAdapter : Adapter<LiftHolder>() {
        var items: List<BaseLiftBean> = emptyList()
        var scene = 0
        var listener: IOnLiftItemClickListener? = null

        override fun getItemViewType(position: Int): Int = if (items[position].isTitle) TYPE_TITLE else TYPE_NUM

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiftHolder {
            val layout = if (viewType == TYPE_TITLE) R.layout.item_lift_title else R.layout.item_lift_num
            return LiftHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: LiftHolder, position: Int) {
            val bean = items[position]
            val shown = bean.showText?.takeIf { it.isNotEmpty() } ?: bean.stringNum.orEmpty()
            if (bean.isTitle) {
                holder.text?.text = if (bean.isOptional) "$shown（选做）" else shown
                holder.rate?.text = bean.avgRate?.let { "错误率 ${percent(it)}" }.orEmpty()
                holder.itemView.setOnClickListener(null)
                return
            }
            val num = bean as? BaseNumBean
            holder.text?.text = if (num?.isShowStar == true) "★$shown" else shown
            holder.rate?.text = if (num?.isShowWrongRate == true) percent(num.wrongRate) else ""
            holder.itemView.background = GradientDrawable().apply {
                cornerRadius = 6f * holder.itemView.resources.displayMetrics.density
                setColor(stateColor(bean))
            }
            holder.itemView.setOnClickListener {
                listener?.onItemClick(bean.getNum(), bean.getLiftQuestionId().orEmpty())
            }
        }

        private fun stateColor(bean: BaseLiftBean): Int = when {
            scene == SCENE_CORRECT_STATE -> if (bean.isCorrected) COLOR_RIGHT else COLOR_WRONG
            bean.isCorrected -> COLOR_CORRECTED
            else -> COLOR_UNCORRECTED
        }

        private fun percent(rate: Double): String = "${(rate * 100).roundToInt()}%"
    }

    companion object {
        /** The exam's answer-state lift: a number's corrected flag says the answer is right. */
        const val SCENE_CORRECT_STATE = 13

        private const val TYPE_TITLE = 0
        private const val TYPE_NUM = 1
        private val COLOR_CORRECTED = Color.parseColor("#FFD6E8FF")
        private val COLOR_UNCORRECTED = Color.parseColor("#FFEEEEEE")
        private val COLOR_RIGHT = Color.parseColor("#FFD4F5DD")
        private val COLOR_WRONG = Color.parseColor("#FFFFD9D9")
    }
}
