/*
 * Adjusts correction-page views. On a portrait layout it clears the app bar's scroll flags so the
 * bar stays fixed; on landscape it sets them so the bar scrolls away, comes back on any downward
 * scroll and snaps. A second helper shows a view or removes it from the layout.
 */
package com.xh.acldtch.module.work.v4.utils

import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * <pre>
 *     @desc   : 批改页面ui调整工具类
 *
 * </pre>
 */
object CorrectUIUtils {

    /**
     * 横竖屏切换处理appbar的显示
     *
     * @param isPortrait 是否是竖屏
     * @param layoutParams appbar的layoutParams对象
     */
    fun updateLayoutParams(isPortrait: Boolean, layoutParams: ViewGroup.LayoutParams?) {
        AppMethodBeat.i(11420)
        if (layoutParams == null) {
            AppMethodBeat.o(11420)
            return
        }
        // Other LayoutParams types are left as they are, because scroll flags exist only on
        // AppBarLayout.LayoutParams.
        if (layoutParams is AppBarLayout.LayoutParams) {
            if (isPortrait) {
                layoutParams.scrollFlags = 0
            } else {
                layoutParams.scrollFlags = (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                        or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
            }
        }
        AppMethodBeat.o(11420)
    }

    /**
     * 更新视图是否隐藏
     */
    fun updateViewVisible(view: View, isVisible: Boolean) {
        AppMethodBeat.i(11423)
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
        AppMethodBeat.o(11423)
    }

}
