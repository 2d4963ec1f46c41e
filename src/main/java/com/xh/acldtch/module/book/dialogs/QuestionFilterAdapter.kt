/*
 * Shows filter rows in a list and lets the user toggle each one on or off. appendData replaces the
 * rows, and each bound FilterViewHolder lays its row out by the item's type constant. A tap flips
 * isChecked on the item object, repaints the row's selected state and calls notify's refresh, so
 * the caller can read the current picks through getCheckedData at any time.
 */
package com.xh.acldtch.module.book.dialogs

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseRecyclerViewAdapter
import com.xh.acldtch.base.BaseRecyclerViewHolder
import com.xh.acldtch.module.book.listener.INotify
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum

/**
 * 题目筛选项适配器
 */
class QuestionFilterAdapter(context: Context) : BaseRecyclerViewAdapter() {

    val context: Context
    /**
     * Holds the caller's own item objects, so a toggle in a holder changes the same objects that
     * getCheckedData reads.
     */
    private val datas: MutableList<QuestionFilterDataItem>

    /**
     * Called after each row tap; while it is null, a tap only updates the item and the row.
     */
    var notify: INotify? = null

    init {
        this.context = context
        this.datas = mutableListOf()
    }

    /**
     * 添加数据
     */
    fun appendData(data: List<QuestionFilterDataItem>?) {
        // Clearing first makes each call replace every row rather than add to them; passing null
        // leaves an empty list.
        datas.clear()
        if(data != null){
            datas.addAll(data)
        }

        notifyDataSetChanged()
    }

    /**
     * 获取选中条目
     */
    fun getCheckedData(): List<QuestionFilterDataItem> {
        val result = mutableListOf<QuestionFilterDataItem>()
        // Keeps list order: for rows A, B and C with only A and C checked, the result is [A, C];
        // an empty or all-unchecked list gives an empty result.
        datas.filter { it.isChecked }.forEach {
            result.add(it)
        }
        return result
    }

    fun getItem(position: Int): QuestionFilterDataItem {
        return datas[position]
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_question_filter, parent, false)
        return FilterViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindHolder(holder: BaseRecyclerViewHolder?, position: Int) {
        // Only a FilterViewHolder gets bound; any other holder is left as it is.
        if (holder !is FilterViewHolder) {
            return
        }

        holder.setValue(position, getItem(position))
    }

    override fun getPositionByQuestionId(questionId: String): Int? {
        return null
    }

    override fun getQuestionIdByPosition(position: Int): String? {
        return null
    }

    private inner class FilterViewHolder(view: View) : BaseRecyclerViewHolder(view),
        View.OnClickListener {

        private var mPosition = 0

        private var mDataItem: QuestionFilterDataItem? = null

        private val llItem: LinearLayout = itemView.findViewById(R.id.llItem)
        private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        private val tvTitleValue: TextView = itemView.findViewById(R.id.tvTitleValue)

        fun setValue(position: Int, dataItem: QuestionFilterDataItem?) {
            mPosition = position
            mDataItem = dataItem

            // This is set before the null check, so a row bound without an item still takes taps;
            // onClick then finds no item and clears the highlight.
            llItem.setOnClickListener(this)

            if (dataItem == null) {
                return
            }

            setChecked(dataItem.isChecked)

            // Holders are reused, so without this a branch that sets no text would still show the
            // previous row's text.
            tvTitle.text = ""
            tvTitleValue.text = ""

            // Reset on each bind because the question branch switches to CENTER, and a reused view
            // would otherwise keep it.
            llItem.gravity = Gravity.CENTER_VERTICAL
            when(dataItem.type){
                QuestionFilterDataItem.TYPE_QUESTION -> {
                    llItem.gravity = Gravity.CENTER
                    tvTitle.text = dataItem.questionName
                    tvTitle.visibility = View.VISIBLE
                    tvTitleValue.visibility = View.GONE
                    llItem.setPadding(0, 0, 0, 0)
                }
                // For example, an error-rate item shows its range title and range value side by
                // side, with dp_22 padding on the left and right.
                QuestionFilterDataItem.TYPE_ERROR_RATE -> {
                    tvTitle.text = dataItem.errorRateRangeEnum?.title
                    tvTitleValue.text = dataItem.errorRateRangeEnum?.range
                    tvTitle.visibility = View.VISIBLE
                    tvTitleValue.visibility = View.VISIBLE
                    val paddingHorizontal = this@QuestionFilterAdapter.context.resources.getDimensionPixelOffset(R.dimen.dp_22)
                    llItem.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
                }
                QuestionFilterDataItem.TYPE_OPTIONS_OF_DISPLAY -> {
                    tvTitle.text = dataItem.optionsOfDisplayEnum?.title
                    tvTitle.visibility = View.VISIBLE
                    tvTitleValue.visibility = View.GONE
                    val paddingHorizontal = this@QuestionFilterAdapter.context.resources.getDimensionPixelOffset(R.dimen.dp_22)
                    llItem.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
                }
                else -> {
                    tvTitle.visibility = View.GONE
                    tvTitleValue.visibility = View.GONE
                }
            }
        }

        fun setChecked(checked: Boolean) {
            llItem.isSelected = checked
            tvTitle.isSelected = checked
            tvTitleValue.isSelected = checked
        }

        override fun onClick(v: View?) {
            when(v?.id){
                llItem.id -> {
                    mDataItem?.let {
                        // This flips the caller's item object, which getCheckedData reads later.
                        it.isChecked = !it.isChecked
                    }
                    // Repaints from the item's new value; with no item bound, this clears the
                    // highlight.
                    setChecked(mDataItem?.isChecked?:false)
                    notify?.refresh()
                }
            }

        }
    }
}
