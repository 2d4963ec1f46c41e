package com.xh.acldlib.base.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.xh.acldlib.utils.ToastHelper

/**
 * The paging of the list adapters: the load-more footer (loading on reaching the end when
 * autoLoadMore, else on a tap of "点击加载更多"), and the pull-to-refresh layout, which is held
 * while a next page loads and released when a page or an error comes back.
 */
internal class ListLoadMore(private val adapter: BaseQuickAdapter<*, *>, private val autoLoadMore: Boolean) {

    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    fun init(refreshLayout: SwipeRefreshLayout?, block: () -> Unit) {
        this.refreshLayout = refreshLayout
        adapter.loadMoreModule.isAutoLoadMore = autoLoadMore
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.setOnLoadMoreListener {
            this.refreshLayout?.isEnabled = false
            block()
        }
    }

    fun bind(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /** A page came back; isLast: no page after it. */
    fun onPage(refresh: Boolean, isLast: Boolean) {
        releaseRefresh()
        if (refresh) {
            recyclerView?.scrollToPosition(0)
        }
        if (isLast) {
            // An empty list shows its empty view, not "没有更多数据".
            adapter.loadMoreModule.loadMoreEnd(adapter.data.isEmpty())
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun onError(refresh: Boolean, toast: Boolean) {
        releaseRefresh()
        if (refresh) {
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
        if (toast) {
            ToastHelper.showShort("加载失败，请稍后重试")
        }
    }

    private fun releaseRefresh() {
        refreshLayout?.isRefreshing = false
        refreshLayout?.isEnabled = true
    }
}
