package com.pribelio.component.base.utils

/**
 * Guards against a second click arriving right after the first, across all views.
 */
object OnClickHelper {

    private const val INTERVAL = 500L
    private var lastClickTime = 0L

    /**
     * True when called again within 500 ms of the last call that returned false; such a call
     * does not move the window.
     */
    @JvmStatic
    fun isFastDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime in 0 until INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }
}
