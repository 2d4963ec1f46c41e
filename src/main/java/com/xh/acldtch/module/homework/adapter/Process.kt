/*
 * Pairs each list-loading status with the Chinese label text it carries.
 */
package com.xh.acldtch.module.homework.adapter

enum class Process(val value: String) {
    SHOW_IN_TWO_WEEKS("显示两周之前的作业"),
    CLICK_LOAD("点击加载更多"),
    LOADING("正在加载中,请稍后"),
    NO_MORE("没有更多数据了");
}
