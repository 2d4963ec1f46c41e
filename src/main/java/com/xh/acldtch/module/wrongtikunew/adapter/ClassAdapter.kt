/*
 * Backs a RecyclerView of class entries as a checkable list that shows at most five entries, plus
 * a trailing "more" row when given over five. appendData fills the visible list datas and keeps
 * the full input in local. A null in datas marks the more row, which getItemType maps to the MORE
 * view type. Tapping an entry toggles its isChecked flag and calls notify.refresh(). Tapping the
 * more row swaps the placeholder for the remaining entries from local.
 */
package com.xh.acldtch.module.wrongtikunew.adapter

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
import com.xh.acldtch.bean.response.RpGroupStudent
import com.xh.acldtch.module.book.listener.INotify

/**
 * function:班级列表的适配器
 */
class ClassAdapter(val context: Context) : BaseRecyclerViewAdapter() {
    //正常item
    private var NORMAL = 0

    //更多item
    private val MORE = 1

    //本地数据源
    private val datas = ArrayList<RpGroupStudent?>()

    //很多班级内容的数据源
    private var local: List<RpGroupStudent>? = null

    //通知
    var notify:INotify ?= null

    /**
     * 添加数据
     */
    fun appendData(data: List<RpGroupStudent>?) {
        // Clearing first makes each call replace the shown rows rather than add to them.
        datas.clear()
        if (data != null) {
            // For example, with 8 entries datas holds entries 0 to 4 plus a null, giving 6 rows,
            // while local keeps all 8.
            if (data.size > 5) {
                local = data
                datas.addAll(data.subList(0, 5))
                datas.add(null)
            } else {
                datas.addAll(data)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 获取选中的数据
     * @return List<RpGroupStudent>
     */
    fun getCheckedData(): List<RpGroupStudent> {
        // The filter drops nulls, but the result type stays nullable, so the loop below copies the
        // entries into a non-null list.
        val data = datas.filter { it!=null && it.isChecked }
        val list = ArrayList<RpGroupStudent>()
        data.forEach {
            if (it != null) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * 获取所有的数据
     * @return List<RpGroupStudent>
     */
    fun getAllData(): List<RpGroupStudent> {
        val list = ArrayList<RpGroupStudent>()
        datas.forEach {
            if (it != null) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * 得到展示的文字
     * @return 如果没有选中 就全选 否则就取消
     */
    fun getShowText(): String {
        // Returns the select-all label as soon as it meets the placeholder or any unchecked entry.
        // The cancel label comes back only when every row is a checked entry, or when the list is
        // empty.
        datas.forEach {
            if (it == null) return "全选"
            if (!it.isChecked) {
                return "全选"
            }
        }
        return "取消"
    }

    /**
     * 全选和全不选
     * @param isAll 是否全选
     */
    fun changeState(isAll: Boolean) {
        // Only entries currently in datas change, so entries still hidden behind the more row keep
        // their old state.
        datas.forEach {
            if (it != null) {
                it.isChecked = isAll
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The null placeholder row is the only row that gets the MORE type.
     */
    override fun getItemType(position: Int): Int {
        return if (getItem(position) == null) {
            MORE
        } else {
            NORMAL
        }
    }

    fun getItem(position: Int): RpGroupStudent? {
        return datas[position]
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return if (viewType == MORE) {
            //更多
            MoreHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.item_more_filter,
                    parent,
                    false
                )
            )
        } else {
            FilterViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_class_filter, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return datas.count()
    }

    /**
     * MoreHolder needs no binding because its click handler is set once in its init block.
     */
    override fun onBindHolder(holder: BaseRecyclerViewHolder, position: Int) {
        when (holder) {
            is FilterViewHolder -> {
                holder.setValue(position, getItem(position))
            }
        }
    }

    /**
     * Both question-id lookups return null, since this adapter has no question mapping.
     */
    override fun getPositionByQuestionId(questionId: String): Int? {
        return null
    }

    override fun getQuestionIdByPosition(position: Int): String? {
        return null
    }

    private inner class FilterViewHolder(view: View) : BaseRecyclerViewHolder(view),
        View.OnClickListener {

        private val llItem: LinearLayout
        private val tvTitle: TextView
        private var mDataItem: RpGroupStudent? = null
        private var mPosition = 0

        /**
         * The click listener is attached before the null check. Layout and visibility are reset on
         * every bind because holders are reused across positions.
         */
        fun setValue(position: Int, dataItem: RpGroupStudent?) {
            mPosition = position
            mDataItem = dataItem
            llItem.setOnClickListener(this)
            if (dataItem == null) {
                return
            }
            setChecked(dataItem.isChecked)
            tvTitle.text = ""
            llItem.gravity = Gravity.CENTER
            tvTitle.text = dataItem.name
            tvTitle.visibility = View.VISIBLE
            llItem.setPadding(0, 0, 0, 0)
        }

        fun setChecked(checked: Boolean) {
            llItem.isSelected = checked
            tvTitle.isSelected = checked
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.llItem -> {
                    // Flips the bound entry's flag and mirrors it in the selected state; with no
                    // entry bound, nothing changes.
                    mDataItem?.isChecked = !(mDataItem?.isChecked == true)
                    setChecked(mDataItem?.isChecked == true)
                    notify?.refresh()
                    return
                }
            }
        }

        init {
            llItem = itemView.findViewById(R.id.llItem)
            tvTitle = itemView.findViewById(R.id.tvTitle)
        }
    }

    private inner class MoreHolder(item: View) : BaseRecyclerViewHolder(item) {
        init {
            // 点击"更多"后移除占位项并展开其余数据
            itemView.setOnClickListener {
                // Index 5 is always the placeholder, because appendData puts five entries before
                // it. With 8 entries, this removes row 5 and appends local entries 5 to 7, leaving
                // 8 rows.
                datas.removeAt(5)
                datas.addAll(local?.subList(5, local?.size ?: 0) ?: ArrayList())
                notifyDataSetChanged()
                notify?.refresh()
            }
        }
    }

}
