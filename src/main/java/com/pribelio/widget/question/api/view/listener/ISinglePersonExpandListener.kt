package com.pribelio.widget.question.api.view.listener

import android.util.SparseArray
import android.widget.TextView

/**
 * 单人整页渲染 展开状态的监听
 */
interface ISinglePersonExpandListener {
    /**
     * 单人整页渲染 展开关闭
     * @param topicId 题目的唯一ID
     * @param expand 展开/关闭
     */
    fun onSinglePersonExpand(topicId: String, expand: Boolean)

    /**
     * qtNumSparse holds TextViews by int key; get returns null for an absent key.
     */
    fun onResetChangeTextNumBg(topicId: String, qtNumSparse: SparseArray<TextView>)
}
