/*
 * A single callback through which a question view lets its scene place label views into the given
 * root.
 */
package com.pribelio.widget.question.view

import android.view.ViewGroup

/**
 * 场景需要显示标签时，由题目控件把标签布局加到 root 中
 */
interface IReflectLabelListener {
    fun addReflectLabelView(root: ViewGroup)
}
