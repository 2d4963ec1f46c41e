package com.xh.acldlib.listener

/** The list reached its end; load the next page. */
interface OnLoadMoreListener {
    fun onLoadMore()
}
