/*
 * A RecyclerView adapter that shows BookBean rows, plus either a load-more footer or an empty
 * placeholder row. Data comes in through appendData for a first page and appendDataMore for later
 * pages. Both wrap each BookBean in an ItemEntity tagged TYPE_MY_BOOK, add the empty row if the
 * list is still empty, and refresh the whole list. The onRefresh methods find the first book row
 * with a matching bookId, change or remove it, and notify only that position. Listeners are copied
 * into holders on every bind, so set them before data arrives.
 */
package com.xh.acldtch.module.book.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.constants.ListLoadProcessEnum
import com.xh.acldlib.listener.OnLoadMoreListener
import com.xh.acldlib.viewholder.ListLoadProcessViewHolder
import com.xh.acldtch.R
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.book.adapter.holder.SchoolBookResourcesViewHolder
import com.xh.acldtch.module.book.bean.BookBean
import com.pribelio.component.base.wrapper.inflate

class SchoolBookResourcesAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The entry type fixes the row's view and the data it must hold: a BookBean for TYPE_MY_BOOK,
     * a ListLoadProcessEnum for the load row, and a String for the empty row.
     */
    private val mLists = mutableListOf<ItemEntity>()

    var onClickItemListener: SchoolBookResourcesViewHolder.OnClickItemListener? = null
    var onLoadMoreListener: OnLoadMoreListener? = null

    /**
     * Nothing is notified here, so the view keeps its old rows until a later append call runs
     * notifyDataSetChanged.
     */
    fun clear() {
        mLists.clear()
    }

    /**
     * 删除我的作品
     */
    fun onRefreshDeleteItem(bookId: String) {
        // Calling removeAt inside the withIndex loop is only allowed because the loop breaks at
        // once, before the iterator moves on.
        for ((index, itemEntity) in mLists.withIndex()) {
            if (itemEntity.type == ItemEntity.Type.TYPE_MY_BOOK && itemEntity.data is BookBean) {
                if (bookId == (itemEntity.data as? BookBean)?.bookId) {
                    mLists.removeAt(index)
                    notifyItemRemoved(index)
                    break
                }
            }
        }
    }

    /**
     * 读书结束后刷新状态
     */
    fun onRefreshItemStatus(bookBean: BookBean) {
        if (mLists.isEmpty()) {
            return
        }
        val bookId: String = bookBean.bookId
        for ((index, itemEntity) in mLists.withIndex()) {
            if (itemEntity.type == ItemEntity.Type.TYPE_MY_BOOK && itemEntity.data is BookBean) {
                if (bookId == (itemEntity.data as? BookBean)?.bookId) {
                    // The new bean replaces the stored one, so the rebind from notifyItemChanged
                    // shows the state after reading.
                    itemEntity.data = bookBean
                    notifyItemChanged(index)
                    break
                }
            }
        }
    }

    /**
     * 刷新是否阅读过
     */
    fun onRefreshItemAddBookShelfTimeStatus(bookId: String?) {
        // A null or blank id could never match a book, so it returns before scanning.
        if (bookId == null || bookId.isBlank()) {
            return
        }
        if (mLists.isEmpty()) {
            return
        }
        for ((index, itemEntity) in mLists.withIndex()) {
            if (itemEntity.type == ItemEntity.Type.TYPE_MY_BOOK && itemEntity.data is BookBean) {
                if (bookId == (itemEntity.data as? BookBean)?.bookId) {
                    val studentCollection = (itemEntity.data as? BookBean)
                    // This changes the stored BookBean in place instead of replacing it.
                    studentCollection?.addBookShelfTime = 1
                    notifyItemChanged(index)
                    break
                }
            }
        }
    }

    /**
     * 是否有作品数据
     */
    fun hasWorkRollData(): Boolean {
        var have = false
        if (mLists.isNotEmpty()) {
            // Any book row makes this true. For example, [book, load] gives true and [empty] gives
            // false.
            for (i in mLists.size - 1 downTo 0) {
                val itemEntity = mLists[i]
                if (itemEntity.type == ItemEntity.Type.TYPE_MY_BOOK && itemEntity.data is BookBean) {
                    have = true
                    break
                }
            }
        }
        return have
    }

    /**
     * 原来已有数据上添加新数据
     */
    fun appendData(lists: List<BookBean>?) {
        // 添加数据
        if (!lists.isNullOrEmpty()) {
            // New books are added after the rows already present.
            lists.forEach {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_MY_BOOK, it))
            }
        }
        // 如果当前是空数据的时候就添加空视图数据
        appendEmptyView()
        // 刷新页面
        notifyDataSetChanged()
    }

    /**
     * 原来已有数据上添加新数据
     */
    fun appendDataMore(lists: List<BookBean>?) {
        // 只保留work数据
        onlyKeepItem()

        // onlyKeepItem has already removed the old footer and empty row, so only one footer is
        // left at the end. For example, three books plus a page of two gives
        // [b,b,b,b,b,CLICK_LOAD]. Three books plus a null page gives [b,b,b,NO_MORE]. No books
        // plus an empty page gives just [empty].
        if (!lists.isNullOrEmpty()) {
            // 添加数据
            lists.forEach {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_MY_BOOK, it))
            }
            mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.CLICK_LOAD))
        } else {
            // 加载失败 或者 没有更多了
            if (mLists.isNotEmpty()) {
                mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_LOAD, ListLoadProcessEnum.NO_MORE))
            }
        }
        // 如果当前是空数据的时候就添加空视图数据
        appendEmptyView()

        // 刷新页面
        notifyDataSetChanged()
    }

    /**
     * 只保留work数据
     */
    private fun onlyKeepItem() {
        // 只保留work数据
        if (mLists.isNotEmpty()) {
            // Walking backward means each removeAt shifts only indices that were already checked.
            // Each removal is also notified here, before the caller's full refresh.
            for (i in mLists.size - 1 downTo 0) {
                val itemEntity = mLists[i]
                if (!(itemEntity.type == ItemEntity.Type.TYPE_MY_BOOK && itemEntity.data is BookBean)) {
                    mLists.removeAt(i)
                    notifyItemRemoved(i)
                }
            }
        }
    }

    /**
     * 本列表页面如果数据为空的时候添加一个emptyViewView展示出来
     */
    private fun appendEmptyView(): Boolean {
        // Returns true only when the placeholder was added; the callers here ignore the result.
        if (mLists.isEmpty()) {
            // 添加空内容
            mLists.add(ItemEntity(ItemEntity.Type.TYPE_WORK_LIST_EMPTY, ""))
            return true
        }
        return false
    }

    override fun getItemCount(): Int {
        return mLists.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ordinal is used as the view type, and onCreateViewHolder maps it back to a holder.
        return mLists[position].type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type without its own case gets the empty layout.
        return when (viewType) {
            ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal -> {
                ListLoadProcessViewHolder(parent)
            }
            ItemEntity.Type.TYPE_WORK_LIST_EMPTY.ordinal -> {
                EmptyViewHolder(parent.inflate(R.layout.view_school_book_res_empty_data_layout))
            }
            ItemEntity.Type.TYPE_MY_BOOK.ordinal -> {
                SchoolBookResourcesViewHolder(parent.inflate(R.layout.item_school_books))
            }
            else -> {
                EmptyViewHolder(parent.inflate(R.layout.view_school_book_res_empty_data_layout))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemEntity = mLists[position]
        val data = itemEntity.data
        // Each case checks both the holder class and the data class, so a mismatched pair binds
        // nothing.
        when (itemEntity.type.ordinal) {
            ItemEntity.Type.TYPE_WORK_LIST_LOAD.ordinal -> {
                if (holder is ListLoadProcessViewHolder && data is ListLoadProcessEnum) {
                    holder.setOnLoadMoreListener(onLoadMoreListener)
                    holder.setData(data)
                }
            }
            // 空数据布局
            ItemEntity.Type.TYPE_WORK_LIST_EMPTY.ordinal -> {
                if (holder is EmptyViewHolder && data is String) {
                    holder.setData()
                }
            }
            // 绘本
            ItemEntity.Type.TYPE_MY_BOOK.ordinal -> {
                if (holder is SchoolBookResourcesViewHolder && data is BookBean) {
                    // 设置监听
                    holder.onClickItemListener = onClickItemListener
                    // 设置数据
                    holder.setData(data)
                }
            }
        }
    }

    /**
     * Holder for the empty placeholder. Its setData does nothing because the layout shows fixed
     * content.
     */
    private inner class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun setData() {
        }

    }

}
