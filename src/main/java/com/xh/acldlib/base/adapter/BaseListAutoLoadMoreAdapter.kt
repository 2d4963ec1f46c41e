package com.xh.acldlib.base.adapter

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A paged list of one row layout whose next page loads when the list is scrolled to its end.
 */
abstract class BaseListAutoLoadMoreAdapter<T>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId), LoadMoreModule {

    private val loadMore by lazy { ListLoadMore(this, true) }

    /** block asks for the next page; refreshLayout is held while it loads. */
    fun initLoadMore(context: Context, refreshLayout: SwipeRefreshLayout?, block: () -> Unit) {
        loadMore.init(refreshLayout, block)
    }

    /** The list shown; a refresh scrolls it back to the top. */
    fun bindRecyclerView(recyclerView: RecyclerView) {
        loadMore.bind(recyclerView)
    }

    /** A page: refresh replaces the rows, else they are added; isLast ends the paging. */
    fun bindData(refresh: Boolean, data: List<T>?, isLast: Boolean) {
        if (refresh) {
            setList(data)
        } else if (!data.isNullOrEmpty()) {
            addData(data)
        }
        loadMore.onPage(refresh, isLast)
    }

    fun loadError(refresh: Boolean, toast: Boolean = false) {
        loadMore.onError(refresh, toast)
    }
}
