package com.xh.acldlib.listener

/** The list reached its end; load the next page. */
fun interface OnLoadMoreListener {
    fun onLoadMore()
}
