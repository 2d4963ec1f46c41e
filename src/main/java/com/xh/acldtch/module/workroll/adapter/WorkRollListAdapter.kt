/*
 * Feeds a RecyclerView with a flat list of ItemEntity rows of three kinds: work roll entries, a
 * load-more footer and an empty placeholder. Callers fill it with appendData or appendDataMore,
 * which wrap the beans, add footer or placeholder rows and then redraw the whole list;
 * onRefreshDeleteItem and onRefreshItemStatus patch single rows found by workVolumeId. The view
 * type is the ordinal of the row's type, so onCreateViewHolder and onBindViewHolder branch on the
 * same values. Settings held in fields are copied into each work roll holder at bind time, so a
 * change shows only on rows bound afterwards.
 */
package com.xh.acldtch.module.workroll.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.constants.ListLoadProcessEnum
import com.xh.acldlib.listener.OnLoadMoreListener
import com.xh.acldlib.viewholder.ListLoadProcessViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.ItemEntity.Type
import com.xh.acldtch.module.workroll.adapter.holder.WorkRollListViewHolder
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.ui.impl.WorkRollActivity
import com.xh.xhcore.common.util.DensityUtil
import com.pribelio.component.base.wrapper.inflate

/**
 * 我的作业卷试卷
 */
class WorkRollListAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The only backing list; an index here is the adapter position.
     */
    private val mLists: MutableList<ItemEntity> = mutableListOf()

    var canLongPress: Boolean = false;

    /**
     * Read by EmptyViewHolder.setData; true makes the placeholder MATCH_PARENT, false picks a
     * fixed height.
     */
    var isEmptyViewFullScreen = true//占一页高度
    /**
     * Passed with each bean to the holder's setData.
     */
    var searchReq: String? = null
    var workRollTypeEnum: WorkRollTypeEnum = WorkRollTypeEnum.MINE
        set(value) {
            field = value
        }
    var isShowTopSpaceView: Boolean = true
    var onLoadMoreListener: OnLoadMoreListener? = null
    var onLongPressItemListener: WorkRollListViewHolder.OnLongPressItemListener? = null
    var onClickItemListener: WorkRollListViewHolder.OnClickItemListener? = null
    /**
     * One set handed by reference to every bound holder, so selections are shared across rows and
     * survive rebinding.
     */
    private val selectedIds = HashSet<String?>()
    /**
     * Sends no notification; a later append or notify call must redraw the list.
     */
    fun clear() {
        mLists.clear()
    }

    /**
     * Removes only the first matching row; the break right after removeAt stops the for-each from
     * advancing its iterator over the changed list.
     */
    fun onRefreshDeleteItem(workVolumeId: String) {
        var index = 0
        for (itemEntity in mLists) {
            val data = itemEntity.data
            if (itemEntity.type === ItemEntity.Type.TYPE_MY_ANSWWER_SHEET && data is
                WorkRollDetailBean && workVolumeId == data.workVolumeId
            ) {
                mLists.removeAt(index)
                notifyItemRemoved(index)
                break
            }
            index++
        }
    }

    /**
     * Swaps the bean of the first matching row in place and redraws only that position; nothing
     * happens when no row matches.
     */
    fun onRefreshItemStatus(rollData: WorkRollDetailBean) {
        if (mLists.isNotEmpty()) {
            val volumeId = rollData.workVolumeId
            var index = 0
            for (itemEntity in mLists) {
                val data = itemEntity.data
                if (itemEntity.type === ItemEntity.Type.TYPE_MY_ANSWWER_SHEET && data is
                    WorkRollDetailBean && volumeId == data.workVolumeId
                ) {
                    itemEntity.data = rollData
                    notifyItemChanged(index)
                    break
                }
                index++
            }
        }
    }

    /**
     * Scans from the end and stops at the first entry row; an empty list or one holding only
     * footer or placeholder rows gives false.
     */
    fun hasWorkRollData(): Boolean {
        var hasWorkRoll = false
        if (mLists.isNotEmpty()) {
            for (i in mLists.size - 1 downTo 0) {
                val itemEntity = mLists[i]
                if (itemEntity.type === ItemEntity.Type.TYPE_MY_ANSWWER_SHEET &&
                    itemEntity.data is
                    WorkRollDetailBean
                ) {
                    hasWorkRoll = true
                    break
                }
            }
        }
        return hasWorkRoll
    }


    /**
     * Adds to the end without removing an existing footer or placeholder; null or empty input adds
     * nothing, and the placeholder appears only if the list is still empty.
     */
    fun appendData(lists: List<WorkRollDetailBean?>?) {
        if (lists != null && lists.isNotEmpty()) {
            for (bean in lists) {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_MY_ANSWWER_SHEET, bean))
            }
        }
        appendEmptyView()
        notifyDataSetChanged()
    }


    /**
     * Strips old footer and placeholder rows first, so exactly one footer ends up after the
     * entries.
     */
    fun appendDataMore(lists: List<WorkRollDetailBean>?) {
        onlyKeepItem()
        if (lists != null && lists.isNotEmpty()) {
            for (examBean in lists) {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_MY_ANSWWER_SHEET, examBean))
            }
            // A page of exactly 20 counts as full and offers CLICK_LOAD; 13 items, or any count
            // other than 20, give NO_MORE.
            if (lists.size == 20) {
                mLists.add(
                    ItemEntity(
                        ItemEntity.Type.TYPE_WORK_LIST_LOAD,
                        ListLoadProcessEnum.CLICK_LOAD
                    )
                )
            } else {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.NO_MORE))
            }
        } else {
            // An empty page adds NO_MORE only when earlier entries remain; with none,
            // appendEmptyView below adds the placeholder instead.
            if (mLists.isNotEmpty()) {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.NO_MORE))
            }
        }

        appendEmptyView()
        notifyDataSetChanged()
    }

    /**
     * Walks backwards so removing row i does not shift the indices still to be checked.
     */
    private fun onlyKeepItem() {
        if (mLists.isNotEmpty()) {
            for (i in mLists.size - 1 downTo 0) {
                val itemEntity = mLists[i]
                if (itemEntity.type !== ItemEntity.Type.TYPE_MY_ANSWWER_SHEET || itemEntity
                        .data
                            !is WorkRollDetailBean
                ) {
                    mLists.removeAt(i)
                    notifyItemRemoved(i)
                }
            }
        }
    }

    /**
     * Adds a placeholder whose data is an empty String only when there are no rows; the returned
     * flag is not used by the callers shown.
     */
    private fun appendEmptyView(): Boolean {
        if (mLists.isEmpty()) {
            mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_EMPTY, ""))
            return true
        }
        return false
    }

    override fun getItemCount(): Int {
        return mLists.size
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder and onBindViewHolder compare against these same ordinals.
        return mLists[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView
    .ViewHolder {
        // Any other view type falls through to a placeholder holder at the end.
        if (viewType == Type.TYPE_WORK_LIST_LOAD.ordinal) {
            return ListLoadProcessViewHolder(parent)
        } else if (viewType == Type.TYPE_WORK_LIST_EMPTY.ordinal) {
            return EmptyViewHolder(
                inflate(parent, R.layout.view_work_roll_empty_data_layout)
            )
        } else if (viewType == Type.TYPE_MY_ANSWWER_SHEET.ordinal) {
            val view = inflate(parent, R.layout.item_work_roll_list)
            return WorkRollListViewHolder(view)
        }
        return EmptyViewHolder(inflate(parent, R.layout.view_work_roll_empty_data_layout))
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemEntity = mLists[position]
        val type = itemEntity.type
        val data = itemEntity.data
        val viewType =  type.ordinal
        // Each branch checks both the holder class and the data type; a mismatch leaves the holder
        // as it was.
        if (viewType == Type.TYPE_WORK_LIST_LOAD.ordinal) {
            if (holder is ListLoadProcessViewHolder && data is ListLoadProcessEnum) {
                holder.onLoadMoreListener = onLoadMoreListener
                holder.setData(data)
            }
        } else if (viewType == Type.TYPE_WORK_LIST_EMPTY.ordinal) {
            // Placeholder rows carry String data from appendEmptyView, so this check passes for
            // them.
            if (holder is EmptyViewHolder && data is String) {
                holder.setData()
            }
        } else if (viewType == Type.TYPE_MY_ANSWWER_SHEET.ordinal) {
            if (holder is WorkRollListViewHolder && data is WorkRollDetailBean) {
                // All adapter-level settings are copied before setData, which may read them.
                holder.isShowTopSpaceView = isShowTopSpaceView
                holder.workRollTypeEnum = workRollTypeEnum
                holder.onClickItemListener = onClickItemListener
                holder.onLongPressItemListener = onLongPressItemListener
                holder.canLongPress = canLongPress
                holder.selectedIds = selectedIds
                holder.setData(data, searchReq)
            }
        }
    }

    //空视图
    private inner class EmptyViewHolder(view: View) :
        RecyclerView.ViewHolder(
            view
        ) {


        /**
         * Sizes the placeholder; in full-screen mode the image is left as inflated.
         */
        fun setData() {
            val layoutParams = itemView.layoutParams
            if (isEmptyViewFullScreen) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                val context = itemView.context
                // When not full screen, a WorkRollActivity host gets the small image and 160dp
                // height, any other context the larger image and 240dp.
                if (context is WorkRollActivity) {
                    val ivErrorImg: ImageView? = itemView.findViewById(R.id.ivErrorImg)
                    if (ivErrorImg != null) {
                        ivErrorImg.setImageResource(R.mipmap.empty_zuoyejuan_small)
                    }
                    layoutParams.height = DensityUtil.dp2px(160f)
                } else {
                    val ivErrorImg: ImageView? = itemView.findViewById(R.id.ivErrorImg)
                    if (ivErrorImg != null) {
                        ivErrorImg.setImageResource(R.mipmap.empty_zuoyejuan_img)
                    }
                    layoutParams.height = DensityUtil.dp2px(240f)
                }
            }
            // Assigning the params back makes the view apply the new height.
            itemView.layoutParams = layoutParams
        }
    }


}
