package com.xh.acldlib.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs a task once the soft keyboard has had time to settle; setKeyboardTask (re)schedules it,
 * removeTask cancels it.
 */
class InterceptorKeyboard(private val task: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { task() }

    fun setKeyboardTask() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, DELAY)
    }

    fun removeTask() {
        handler.removeCallbacks(runnable)
    }

    companion object {
        private const val DELAY = 500L
    }
}
