/*
 * Names three list-loading states, each paired with its Chinese display text.
 */
package com.xh.acldlib.constants

enum class ListLoadProcessEnum(val text: String) {
    CLICK_LOAD("点击加载更多"),
    LOADING("正在加载中,请稍后"),
    NO_MORE("没有更多数据了")
}
