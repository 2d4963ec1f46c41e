package com.xh.acldlib.base.adapter

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * A paged list of one row layout whose next page loads on a tap of the "点击加载更多" footer.
 */
abstract class BaseListClickLoadMoreAdapter<T>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId), LoadMoreModule {

    private val loadMore by lazy { ListLoadMore(this, false) }

    /** The view shown while the list is empty. */
    var emptyView: View? = null
        @JvmName("bindEmptyView")
        set(value) {
            field = value
            if (value == null) removeEmptyView() else setEmptyView(value)
        }

    /** block asks for the next page; refreshLayout is held while it loads. */
    fun initLoadMore(context: Context, refreshLayout: SwipeRefreshLayout?, block: () -> Unit) {
        loadMore.init(refreshLayout, block)
    }

    /** The list shown; a refresh scrolls it back to the top. */
    fun bindRecyclerView(recyclerView: RecyclerView) {
        loadMore.bind(recyclerView)
    }

    /** A page: refresh replaces the rows, else they are added; isLast ends the paging. */
    fun bindDate(refresh: Boolean, datas: List<T>?, isLast: Boolean) {
        if (refresh) {
            setList(datas)
        } else if (!datas.isNullOrEmpty()) {
            addData(datas)
        }
        loadMore.onPage(refresh, isLast)
    }

    /** A page failed: a next page can be asked for again by a tap; toast tells the user. */
    fun loadError(refresh: Boolean, toast: Boolean = false) {
        loadMore.onError(refresh, toast)
    }
}
