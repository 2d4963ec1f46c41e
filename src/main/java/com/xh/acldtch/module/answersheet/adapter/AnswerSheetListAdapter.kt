/*
 * Backs a RecyclerView list of answer sheets, mixing sheet rows with a load-more footer and an
 * empty placeholder row in one list of ItemEntity. appendData fills the list, sorts it so pinned
 * sheets come first, and adds the placeholder when nothing is present. Callers then drive edits:
 * updateSelect records chosen sheet ids, and updateUpData or updateDeleteData apply a pin or a
 * bulk delete to those ids before clearing the selection. Each bind copies the listeners, the edit
 * flags and the selection onto the sheet row holder.
 */
package com.xh.acldtch.module.answersheet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.constants.ListLoadProcessEnum
import com.xh.acldlib.listener.OnLoadMoreListener
import com.xh.acldlib.viewholder.ListLoadProcessViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.eventbus.CreateAnswerSheetSuccessEvent
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.holder.AnswerSheetListViewHolder
import com.xh.acldtch.module.answersheet.holder.AnswerSheetListViewHolder.OnClickSheetItemListener
import com.xh.acldtch.module.answersheet.holder.AnswerSheetListViewHolder.OnLongPressSheetItemListener
import com.xh.acldtch.module.answersheet.ui.impl.AnswerSheetFragment
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.LinkedHashSet

class AnswerSheetListAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row order here is exactly the adapter order; each row's type picks both its view type and
     * how its data is cast when bound.
     */
    private val mLists: MutableList<ItemEntity> = ArrayList()
    var onClickSheetItemListener: OnClickSheetItemListener? = null
    var onLoadMoreListener: OnLoadMoreListener? = null
    var onLongPressSheetItemListener: OnLongPressSheetItemListener? = null
    /**
     * canLongPress and isEditMode are only read in onBindViewHolder, so a change shows only after
     * the rows are rebound.
     */
    var canLongPress: Boolean = false
    var isEditMode: Boolean = false
    /**
     * Only chooses which empty-list message appendEmptyView shows: the shared message for
     * SHEET_TAB_SHARE, the own message for any other value.
     */
    var sheetTabType: Int = AnswerSheetFragment.SHEET_TAB_OWN

    /**
     * Ids of the sheets the user has selected; a LinkedHashSet ignores duplicate adds and keeps
     * the order they were picked in.
     */
    private var selectIds: MutableSet<String> = LinkedHashSet()

    /**
     * The parameter shadows the selectIds field, so rows are matched against the ids the caller
     * passes in, not the adapter's own selection.
     */
    fun updateDeleteData(selectIds: Set<String>) {
        if (selectIds.isEmpty()) {
            return
        }
        mLists.removeAll { entity ->
            val type = entity.type
            if (type == ItemEntity.Type.TYPE_MY_ANSWWER_SHEET) {
                val data = entity.data
                if (data is SheetModulBean.ModulBean) {
                    return@removeAll selectIds.contains(data.id)
                }
            }
            // Footer, placeholder and non-ModulBean rows are always kept.
            false
        }
        // If only the footer is left, a CreateAnswerSheetSuccessEvent is posted instead of
        // notifying, and the selection is not cleared on this path.
        if (mLists.size == 1 && mLists[0].type == ItemEntity.Type.TYPE_WORK_LIST_LOAD) {
            //当只剩下一个加载更多时，刷新界面
            EventBus.getDefault().post(CreateAnswerSheetSuccessEvent())
        } else {
            clearSelect()
            notifyDataSetChanged()
        }
    }

    /**
     * Sets isHasTop to isUpModule on every matching sheet, then re-sorts so newly pinned sheets
     * move to the top and unpinned ones drop back.
     */
    fun updateUpData(selectIds: Set<String>, isUpModule: Boolean) {
        if (selectIds.isEmpty()) {
            return
        }
        for (entity in mLists) {
            val type = entity.type
            if (type == ItemEntity.Type.TYPE_MY_ANSWWER_SHEET) {
                val data = entity.data
                if (data is SheetModulBean.ModulBean) {
                    if (selectIds.contains(data.id)) {
                        data.isHasTop = isUpModule
                    }
                }
            }
        }
        mLists.sortWith(SheetUpComparator())
        clearSelect()
        notifyDataSetChanged()
    }

    /**
     * Only the row at position is rebound, because the selection reaches the holder during
     * binding.
     */
    fun updateSelect(sheetId: String, position: Int, isSelect: Boolean) {
        if (isSelect) {
            selectIds.add(sheetId)
        } else {
            selectIds.remove(sheetId)
        }
        notifyItemChanged(position)
    }

    fun clearSelect() {
        selectIds.clear()
    }

    /**
     * A page of 10 with currentMaxNum 10 gets a NO_MORE footer, while a page of 7 gets CLICK_LOAD;
     * a null or empty page adds no rows, but the list is still sorted and may receive the
     * placeholder.
     */
    fun appendData(currentMaxNum: Int, lists: List<SheetModulBean.ModulBean>?) {
        if (lists != null && lists.isNotEmpty()) {
            lists.forEach {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_MY_ANSWWER_SHEET, it))
            }
            if (lists.size >= currentMaxNum) {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.NO_MORE))
            } else {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.CLICK_LOAD))
            }
        }
        mLists.sortWith(SheetUpComparator())
        appendEmptyView()
        notifyDataSetChanged()
    }

    /**
     * Returns true only when it added the placeholder, so onDeleteData knows it must do a full
     * refresh.
     */
    private fun appendEmptyView(): Boolean {
        return if (mLists.isEmpty()) {
            mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_EMPTY, if (sheetTabType == AnswerSheetFragment.SHEET_TAB_SHARE) context?.resources?.getString(R.string.answer_sheet_shared_empty) ?: "" else context?.resources?.getString(R.string.answer_sheet_own_empty) ?: ""))
            true
        } else {
            false
        }
    }

    /**
     * Removes only the first sheet whose id matches and animates that single removal.
     */
    fun onDeleteData(sheetId: String) {
        for (index in 0 until mLists.size) {
            val entity = mLists[index]
            val type = entity.type
            if (type == ItemEntity.Type.TYPE_MY_ANSWWER_SHEET) {
                if (entity.data is SheetModulBean.ModulBean) {
                    val bean = entity.data as SheetModulBean.ModulBean?
                    if (bean!!.id == sheetId) {
                        mLists.removeAt(index)
                        notifyItemRemoved(index)
                        break
                    }
                }
            }
        }
        // A footer with no sheets left is dropped so that appendEmptyView below sees an empty
        // list, and the placeholder then replaces it.
        if (mLists.size == 1 && mLists[0].type == ItemEntity.Type.TYPE_WORK_LIST_LOAD) {
            mLists.clear()
        }
        if (appendEmptyView()) {
            notifyDataSetChanged()
        }
    }

    /**
     * No notify is sent here, so the caller must follow with appendData or another refresh before
     * the RecyclerView reads the list again.
     */
    fun clear() {
        mLists.clear()
    }

    override fun getItemCount(): Int {
        return mLists.size
    }

    /**
     * The enum ordinal is the view type, and onCreateViewHolder maps it back.
     */
    override fun getItemViewType(position: Int): Int {
        val itemEntity = mLists[position]
        return itemEntity.type!!.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal) {
            ListLoadProcessViewHolder(parent)
        } else if (viewType == ItemEntity.Type.TYPE_WORK_LIST_EMPTY.ordinal) {
            val errorView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_error_data_layout, parent, false)
            EmptyViewHolder(errorView)
        } else if (viewType == ItemEntity.Type.TYPE_MY_ANSWWER_SHEET.ordinal) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_answer_sheet_list, parent, false)
            AnswerSheetListViewHolder(view, false)
        } else {
            val errorView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_error_data_layout, parent, false)
            EmptyViewHolder(errorView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = mLists[position]
        val ordinal = entity.type!!.ordinal
        if (ordinal == ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal) {
            if (holder is ListLoadProcessViewHolder && entity.data is ListLoadProcessEnum) {
                holder.setOnLoadMoreListener(onLoadMoreListener)
                holder.setData(entity.data as ListLoadProcessEnum)
            }
        } else if (ordinal == ItemEntity.Type.TYPE_WORK_LIST_EMPTY.ordinal) {
            if (holder is EmptyViewHolder && entity.data is String) {
                holder.setData((entity.data as String))
            }
        } else if (ordinal == ItemEntity.Type.TYPE_MY_ANSWWER_SHEET.ordinal) {
            if (holder is AnswerSheetListViewHolder && entity.data is SheetModulBean.ModulBean) {
                holder.onClickSheetItemListener = onClickSheetItemListener
                holder.onLongPressSheetItemListener = onLongPressSheetItemListener
                holder.canLongPress = canLongPress
                holder.isEditMode = isEditMode
                // Handed over again on every bind, so the holder sees the current selection.
                holder.selectIds = selectIds
                holder.setData((entity.data as SheetModulBean.ModulBean), position)
            }
        }
    }

    /**
     * Ranks pinned sheets before unpinned ones and orders by createTime within each group. It
     * returns 0 whenever either row is not a sheet.
     */
    private inner class SheetUpComparator : Comparator<ItemEntity?> {
        override fun compare(o1: ItemEntity?, o2: ItemEntity?): Int {
            if (o1 == null || o2 == null) {
                return 0
            }
            if (o1.type != ItemEntity.Type.TYPE_MY_ANSWWER_SHEET || o2.type != ItemEntity.Type.TYPE_MY_ANSWWER_SHEET) {
                return 0
            }
            val data1 = o1.data
            val data2 = o2.data
            if (data1 is SheetModulBean.ModulBean && data2 is SheetModulBean.ModulBean) {
                val isTop1 = data1.isHasTop
                val isTop2 = data2.isHasTop
                return if (isTop1) {
                    if (isTop2) getCompareValue(data1.createTime - data2.createTime) else -1
                } else {
                    if (isTop2) 1 else getCompareValue(data1.createTime - data2.createTime)
                }
            }
            return 0
        }

        /**
         * Reverses the sign so that later times come first: createTime 200 against 100 gives 100,
         * and that returns -1.
         */
        private fun getCompareValue(minus: Long): Int {
            return if (minus > 0) -1 else if (minus == 0L) 0 else 1
        }
    }

    /**
     * Shows the placeholder message with a fixed image and the action button hidden.
     */
    private inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivErrorImg: ImageView
        private val tvErrorNotice: TextView
        private val tvActionBtn: TextView
        fun setData(notice: String) {
            ivErrorImg.setImageResource(R.mipmap.ic_empty_topic_data)
            tvErrorNotice.text = notice
            tvActionBtn.visibility = View.GONE
        }

        init {
            ivErrorImg = view.findViewById(R.id.ivErrorImg)
            tvErrorNotice = view.findViewById(R.id.tvErrorNotice)
            tvActionBtn = view.findViewById(R.id.tvActionBtn)
        }
    }
}
