package com.xh.acldlib.base.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A paged list of several row layouts (addItemType) whose next page loads when the list is
 * scrolled to its end. A refreshed page goes through setNewData, so a subclass can add rows of its own.
 */
abstract class BaseListAutoLoadMoreMultiItemAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule {

    private val loadMore by lazy { ListLoadMore(this, true) }

    /** The view shown while the list is empty. */
    var emptyView: View? = null
        @JvmName("bindEmptyView")
        set(value) {
            field = value
            if (value == null) removeEmptyView() else setEmptyView(value)
        }

    fun initLoadMore(context: Context, refreshLayout: SwipeRefreshLayout?, block: () -> Unit) {
        loadMore.init(refreshLayout, block)
    }

    fun bindRecyclerView(recyclerView: RecyclerView) {
        loadMore.bind(recyclerView)
    }

    /** A page: refresh replaces the rows through setNewData, else they are added; isLast ends the paging. */
    fun bindData(refresh: Boolean, data: List<MultiItemEntity>?, isLast: Boolean) {
        if (refresh) {
            @Suppress("DEPRECATION")
            setNewData(data?.toMutableList() ?: mutableListOf())
        } else if (!data.isNullOrEmpty()) {
            addData(data)
        }
        loadMore.onPage(refresh, isLast)
    }

    fun loadError(refresh: Boolean, toast: Boolean = false) {
        loadMore.onError(refresh, toast)
    }
}
