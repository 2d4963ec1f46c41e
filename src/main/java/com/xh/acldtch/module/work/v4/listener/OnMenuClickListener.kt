/*
 * Menu-click callback that passes the topic id, clicked view, position and optional catalogId.
 */
package com.xh.acldtch.module.work.v4.listener

import android.view.View

/**
 * @desc: (点击菜单)
 */
interface OnMenuClickListener {
    fun onMenuClick(topicId: String, v: View, pos: Int, catalogId: String?)
}
