/*
 * Shows a checkbox list of student works and keeps which works are selected and what score each
 * has, keyed by studentWorkId. Checkbox taps, selectAll, inverse and the percentage step of
 * createData change the shared selection set and then report the selected and total counts through
 * the callback given to the constructor. createData first picks a percentage of rows and then
 * draws random scores for the rows that are selected. checkData tells the caller whether the
 * current selection can be sent. The hosting screen reads the selection and scoreMap directly when
 * it builds its requests.
 */
package com.xh.acldtch.developer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import java.util.Random
import kotlin.math.max

class DevUserListAdapter(
    private val mDevStudentWorks: List<DevStudentWork>?,
    private val mItemSelectChangeListener: IDevUserAdapterCallback
) :
    RecyclerView.Adapter<DevUserListAdapter.ItemViewHolder>() {

    private val selectSet = mutableSetOf<String>()
    /**
     * Score per studentWorkId, filled by randomScore. Entries for rows that are later deselected
     * stay in the map until they are overwritten.
     */
    val scoreMap = mutableMapOf<String, Int>()

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mBean: DevStudentWork? = null
        private val cbUser: CheckBox = itemView.findViewById(R.id.cbUser)
        private val tvState: TextView = itemView.findViewById(R.id.tvState)
        private val tvScore: TextView = itemView.findViewById(R.id.tvScore)

        init {
            // Fires on user taps and also when setData assigns isChecked, so mBean must already
            // point at the bound row when that happens.
            cbUser.setOnCheckedChangeListener { _, isChecked ->
                mBean?.apply {
                    if (isChecked) {
                        selectSet.add(this.studentWorkId)
                    } else {
                        selectSet.remove(this.studentWorkId)
                    }
                    mItemSelectChangeListener.onItemSelectChange(selectSet.size, itemCount)
                }
            }
        }

        fun setData(bean: DevStudentWork) {
            // Assigned before isChecked below. On a recycled holder, the listener would otherwise
            // add or remove the previous row's id.
            mBean = bean
            cbUser.apply {
                text = bean.userName
            }
            tvScore.apply {
                // Blank until a score has been generated for this work.
                text = if (scoreMap.containsKey(bean.studentWorkId)) scoreMap[bean.studentWorkId].toString() else ""
            }
            cbUser.apply {
                // Restores the stored selection. The value equals the set's content, so the
                // listener's add or remove leaves the set unchanged.
                isChecked = selectSet.contains(bean.studentWorkId)
            }
        }
    }

    /**
     * Returns the live selection set, not a copy, so a caller holding it sees later changes.
     */
    fun getSelectStudentWorkIds(): Set<String> {
        return selectSet
    }

    /**
     * Returns null when the selection can be sent. Otherwise it returns a message: one when
     * nothing is selected, another when any selected id has no entry in scoreMap.
     */
    fun checkData(): String? {
        if (selectSet.isEmpty()) {
            return "未选中学生"
        } else {
            val failedIndex = selectSet.indexOfFirst {
                !scoreMap.containsKey(it)
            }
            if (failedIndex > -1) {
                return "选中的学生中，有未设置分数的";
            }
        }
        return null
    }

    /**
     * Selection runs before scoring so that the random scores go to the new selection. A null
     * argument skips its step, and the whole list is redrawn in every case.
     */
    fun createData(selectUserPercent: Int?, array: Array<Int>?) {
        selectUserPercent?.apply {
            selectUser(this)
        }

        array?.apply {
            randomScore(this)
        }

        notifyDataSetChanged()
    }

    /**
     * Moves the selection size toward a clamped percentage of all rows, rounding down. For
     * example, 10 rows at 35 gives 350 / 100 = 3. With 5 selected, adaptiveNum is -2 and the last
     * 2 selected rows in list order are removed. A positive difference instead adds the first
     * unselected rows in list order. It does not redraw; createData does that.
     */
    private fun selectUser(selectPercent: Int) {
        var targetPercent = selectPercent
        if (targetPercent > 100) {
            targetPercent = 100
        } else if (targetPercent < 0) {
            targetPercent = 0
        }

        val targetNum = targetPercent * itemCount / 100
        val adaptiveNum = targetNum - selectSet.size

        if (adaptiveNum > 0) {
            mDevStudentWorks?.filter {
                !selectSet.contains(it.studentWorkId)
            }?.take(adaptiveNum)?.forEach {
                selectSet.add(it.studentWorkId)
            }
        } else if (adaptiveNum < 0) {
            mDevStudentWorks?.filter {
                selectSet.contains(it.studentWorkId)
            }?.apply {
                if (isNotEmpty()) {
                    subList(max(size + adaptiveNum, 0), size).forEach {
                        selectSet.remove(it.studentWorkId)
                    }
                }
            }
        }

        mItemSelectChangeListener.onItemSelectChange(selectSet.size, itemCount)
    }

    /**
     * Adds every row's id. Rows that are already selected stay as they are because the set ignores
     * duplicates.
     */
    fun selectAll() {
        mDevStudentWorks?.forEach {
            selectSet.add(it.studentWorkId)
        }
        mItemSelectChangeListener.onItemSelectChange(selectSet.size, itemCount)
        notifyDataSetChanged()
    }

    /**
     * Replaces the selection with the rows that were unselected. The new list is computed before
     * the set is cleared. With no list, the selection ends up empty.
     */
    fun inverse() {
        mDevStudentWorks?.filter {
            !selectSet.contains(it.studentWorkId)
        }.apply {
            selectSet.clear()
            this?.forEach {
                selectSet.add(it.studentWorkId)
            }
        }
        mItemSelectChangeListener.onItemSelectChange(selectSet.size, itemCount)
        notifyDataSetChanged()
    }

    /**
     * Does nothing unless it gets exactly two bounds and something is selected. Every selected id
     * gets a new score. For [60, 90] the bound is 90 - 60 + 1 = 31, so nextInt gives 0 to 30 and
     * adding 60 gives 60 to 90. The second bound must not be below the first, because nextInt
     * throws for a bound under 1.
     */
    private fun randomScore(scopeArray: Array<Int>) {
        if (scopeArray.size != 2 || selectSet.isEmpty()) {
            return
        }

        var targetScoreScope = IntArray(2).apply {
            // +1 使结束分数也包含在随机范围内
            this[0] = scopeArray[0]
            this[1] = scopeArray[1] - this[0] + 1
        }

        selectSet.forEach { scoreMap[it] = Random().nextInt(targetScoreScope[1]) + targetScoreScope[0] }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.dev_work_user_item, parent, false
        )
        return ItemViewHolder(itemView)
    }

    /**
     * Zero when no list was supplied.
     */
    override fun getItemCount() = mDevStudentWorks?.size ?: 0

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        mDevStudentWorks?.apply {
            // Positions past the end of the list are left unbound.
            if (position < size)
                holder.setData(get(position))
        }
    }
}
