package com.pribelio.component.base.helper

import android.view.View

/**
 * A click listener that drops clicks arriving within [interval] ms of the last one it passed on
 * (防抖), so a double tap opens a screen or sends a request once.
 */
abstract class ViewShakeOnClickListener @JvmOverloads constructor(
    private val position: Int = -1,
    private val interval: Long = DEFAULT_INTERVAL
) : View.OnClickListener {

    private var lastClickTime = 0L

    final override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < interval) {
            return
        }
        lastClickTime = now
        onViewClick(v, position)
    }

    /** Called for each click that passes the interval, with the position given at creation. */
    abstract fun onViewClick(v: View, position: Int)

    companion object {
        const val DEFAULT_INTERVAL = 500L
    }
}
