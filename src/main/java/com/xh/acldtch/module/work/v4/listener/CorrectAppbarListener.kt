package com.xh.acldtch.module.work.v4.listener

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Follows the collapsing of a correction screen's app bar: its content fades as the bar scrolls
 * away and shows fully when it is expanded again. removeListener stops following.
 */
class CorrectAppbarListener private constructor(private val appBarLayout: AppBarLayout?) :
    AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val fraction = if (range == 0) 0f else abs(verticalOffset).toFloat() / range
        for (i in 0 until appBarLayout.childCount) {
            appBarLayout.getChildAt(i).alpha = 1f - fraction
        }
    }

    fun removeListener() {
        appBarLayout?.removeOnOffsetChangedListener(this)
    }

    companion object {
        fun newInstance(appBarLayout: AppBarLayout?): CorrectAppbarListener {
            val listener = CorrectAppbarListener(appBarLayout)
            appBarLayout?.addOnOffsetChangedListener(listener)
            return listener
        }
    }
}
