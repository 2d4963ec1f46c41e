/*
 * Saves and restores the height of the answer scroll area in a question view. The area is the
 * parent of the first ScrollView found depth-first that is not a HandScrollView. The height is
 * kept in MMKV under one key shared by all questions, and 0 means nothing was saved.
 */
package com.pribelio.widget.question.utils

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.pelnotor.xh_handwriting.HandScrollView
import com.pribelio.component.base.manager.MMKVCacheManager
import com.xh.questiontype.QTQuestionView

/**
 * 题目控件中作答滚动区域的高度：老师调整后保存，下次打开题目时恢复
 */
object QuestionScrollLayoutHeightConfig {

    private const val KEY_SCROLL_LAYOUT_HEIGHT = "key_question_scroll_layout_height"

    /** 滚动区域的父布局（高度设在它上面；题干的 HandScrollView 不是作答滚动区域）；题目没有滚动区域时为 null */
    private fun scrollParent(view: View?): ViewGroup? {
        if (view is ScrollView && view !is HandScrollView) return view.parent as? ViewGroup
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                scrollParent(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    /** 按保存的高度设置；没有保存过则不变 */
    @JvmStatic
    fun setQuestionViewScrollLayoutHeight(view: QTQuestionView?) {
        val height = MMKVCacheManager.getInt(KEY_SCROLL_LAYOUT_HEIGHT, 0)
        // Only positive saved heights are applied.
        if (height > 0) setQuestionViewScrollLayoutHeight(view, height)
    }

    @JvmStatic
    fun setQuestionViewScrollLayoutHeight(view: QTQuestionView?, scrollLayoutHeight: Int) {
        val parent = scrollParent(view) ?: return
        val params = parent.layoutParams ?: return
        params.height = scrollLayoutHeight
        // Assigning the params back requests a new layout.
        parent.layoutParams = params
    }

    /** 保存当前显示的滚动区域高度 */
    @JvmStatic
    fun saveQuestionViewScrollLayoutHeight(view: QTQuestionView?) {
        val parent = scrollParent(view) ?: return
        val scroll = (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { it is ScrollView }
        // A missing or hidden scroll view saves nothing.
        if (scroll?.visibility != View.VISIBLE) return
        // An explicit positive height wins over the measured one. For example, WRAP_CONTENT with
        // 600 measured saves 600.
        val height = parent.layoutParams?.height?.takeIf { it > 0 } ?: parent.height
        if (height > 0) MMKVCacheManager.put(KEY_SCROLL_LAYOUT_HEIGHT, height)
    }
}
